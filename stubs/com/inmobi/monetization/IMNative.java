/*
 * Stand-in for the InMobi native ad: loadAd() answers "no ad" (IMErrorCode.NO_FILL) to its
 * listener on the main thread. A test can build one that already holds the ad's JSON content,
 * as the network would give it, with IMNative(String content). Clicks are only counted in the
 * public field clicks, and an attached view is only kept until detached.
 */
package com.inmobi.monetization;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;

public class IMNative {
    private final String appId;
    private final IMNativeListener listener;
    private final String content;
    private ViewGroup attachedView;
    public int clicks;

    public IMNative(String appId, IMNativeListener listener) {
        this.appId = appId;
        this.listener = listener;
        this.content = null;
    }

    public IMNative(String content) {
        this.appId = null;
        this.listener = null;
        this.content = content;
    }

    public void loadAd() {
        final IMNativeListener l = this.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onNativeRequestFailed(IMErrorCode.NO_FILL));
        }
    }

    public String getContent() {
        return content;
    }

    public void handleClick(HashMap<String, String> params) {
        clicks++;
    }

    public void attachToView(ViewGroup view) {
        this.attachedView = view;
    }

    public void detachFromView() {
        this.attachedView = null;
    }
}
