/*
 * Stand-in for the Google Play services AdvertisingIdClient: behaves as on a device without
 * Play services, so getAdvertisingIdInfo always throws an IOException. The Info holder can
 * still be built directly (for example by a test) with an id and a limit-tracking flag.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available");
    }

    public static final class Info {
        private final String id;
        private final boolean limit;

        public Info(String id, boolean limit) {
            this.id = id;
            this.limit = limit;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limit;
        }
    }
}
