/*
 * Stand-in for the ProfitX (PFX) ad view: a plain FrameLayout; load() reads the advertising id
 * as the SDK does (PFXAdvertisingIdClientUtil) and answers "no ad"
 * (onFailedToLoad("no ad")) to its listener on the main thread. The nested listener interface
 * matches what the app imports.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXAdvertisingIdClientUtil;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models.PFXAd;

public class PFXAdView extends FrameLayout {
    private final String adUnitId;
    private PFXAdViewListener listener;

    public PFXAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setAdViewListener(PFXAdViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        PFXAdvertisingIdClientUtil.execute(getContext());
        final PFXAdViewListener l = this.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onFailedToLoad("no ad"));
        }
    }

    public interface PFXAdViewListener {
        void onLoad(PFXAd ad);

        void onFailedToLoad(String errorMessage);
    }
}
