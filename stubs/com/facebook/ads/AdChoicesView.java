/*
 * Stand-in for the Facebook Audience Network AdChoicesView: an empty LinearLayout that only
 * remembers the native ad it was made for; it shows no icon and opens nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    private final NativeAd nativeAd;

    /**
     * expandable is ignored here, unlike the SDK.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        this.nativeAd = nativeAd;
    }
}
