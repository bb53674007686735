/*
 * Stand-in for the Ad Generation (ADG) native ad: a plain holder of an icon image, a title, a
 * description and a sponsor, any of which may be null. The network never delivers one here; a
 * test can build one with the public constructor as the network would.
 */
package com.socdm.d.adgeneration.nativead;

public class ADGNativeAd {
    private final ADGImage iconImage;
    private final ADGTitle title;
    private final ADGData desc;
    private final ADGData sponsored;

    public ADGNativeAd(ADGImage iconImage, ADGTitle title, ADGData desc, ADGData sponsored) {
        this.iconImage = iconImage;
        this.title = title;
        this.desc = desc;
        this.sponsored = sponsored;
    }

    public ADGImage getIconImage() {
        return iconImage;
    }

    public ADGTitle getTitle() {
        return title;
    }

    public ADGData getDesc() {
        return desc;
    }

    public ADGData getSponsored() {
        return sponsored;
    }

    public static class ADGImage {
        private final String url;

        public ADGImage(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ADGTitle {
        private final String text;

        public ADGTitle(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class ADGData {
        private final String value;

        public ADGData(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
