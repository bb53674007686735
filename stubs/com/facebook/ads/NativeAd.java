/*
 * Stand-in for the Facebook Audience Network NativeAd: nothing is ever loaded, so the icon,
 * title and body getters return null (they are plain methods a test may override). A view
 * registered for interaction is only kept. downloadAndDisplayImage does nothing at all: with a
 * null image there is nothing to show, and a real image is not downloaded by this stand-in.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd {
    protected final Context context;
    protected final String placementId;
    protected Image adIcon;
    protected String adTitle;
    protected String adBody;
    protected View registeredView;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public Image getAdIcon() {
        return adIcon;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBody() {
        return adBody;
    }

    public void registerViewForInteraction(View view) {
        this.registeredView = view;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        // Nothing to do: no network access in this stand-in.
    }

    public static class Image {
        private final String url;

        /**
         * Width and height are dropped here; the SDK's Image also returns them.
         */
        public Image(String url, int width, int height) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
