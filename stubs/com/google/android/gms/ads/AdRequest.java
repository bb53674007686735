/*
 * Stand-in for the Google Mobile Ads AdRequest: an empty request object built by its Builder;
 * it carries no targeting and only exists so AdView.loadAd has something to take. It also
 * holds the "no fill" error code that the stand-in AdView reports.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
