/*
 * Stand-in for the Adfurikun native ad loader: getNativeAd() starts a "request" that answers
 * "no ad" (onNativeAdLoadError(1, "no ad")) to its listener on the main thread and returns
 * true; with a null or empty app id it returns false and posts nothing. recClick() only counts
 * clicks. The nested info holder and listener interface match what the app imports.
 */
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdfurikunNativeAd {
    private final Context context;
    private final String appId;
    private final OnAdfurikunNativeAdListener listener;
    public int clicks;

    public AdfurikunNativeAd(Context context, String appId, OnAdfurikunNativeAdListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public boolean getNativeAd() {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        final OnAdfurikunNativeAdListener l = this.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onNativeAdLoadError(1, "no ad"));
        }
        return true;
    }

    public void recClick() {
        clicks++;
    }

    public static class AdfurikunNativeAdInfo {
        public String title;
        public String text;
        public String img_url;
        public String link_url;
    }

    public interface OnAdfurikunNativeAdListener {
        void onNativeAdLoadFinish(AdfurikunNativeAdInfo info, String errorMessage);

        void onNativeAdLoadError(int resultCode, String errorMessage);
    }
}
