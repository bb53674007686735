/*
 * Stand-in for the Google Mobile Ads AdView: a plain empty FrameLayout that a layout XML can
 * inflate; a load answers "no ad" (ERROR_CODE_NO_FILL) to its listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * There is no ad size or unit id check here, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        final AdListener l = this.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }
}
