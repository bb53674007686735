/*
 * Stand-in for the Ad Generation (ADG) ad view: a plain FrameLayout; start() answers "no ad"
 * (ADGErrorCode.NO_AD) to its listener on the main thread. A mediation
 * view is added as a child, and a delegated view and its native ad are only kept.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;

public class ADG extends FrameLayout {
    private String locationId;
    private ADGListener listener;
    private View managedView;
    private ADGNativeAd managedAd;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void start() {
        final ADGListener l = this.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD));
        }
    }

    public void addMediationNativeAdView(View view) {
        addView(view);
    }

    public void delegateViewManagement(View view, ADGNativeAd nativeAd) {
        this.managedView = view;
        this.managedAd = nativeAd;
    }
}
