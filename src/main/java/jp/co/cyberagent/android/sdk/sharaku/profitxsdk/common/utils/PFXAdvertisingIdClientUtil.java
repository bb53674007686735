/*
 * Reads the Google Play advertising ID and its limit-ad-tracking flag and stores both in PFXIdfa.
 * Each value comes from its own call to getAdvertisingIdInfo, so execute performs two separate
 * lookups.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXIdfa;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.Logger;

public class PFXAdvertisingIdClientUtil {

    public static boolean execute(Context context) {
        // If the lookup fails, the stored ID is null.
        PFXIdfa.setIdfa(getAdvertisingId(context));
        // A failed lookup stores false. The method returns true even when both lookups fail.
        PFXIdfa.setLimit(isLimitAdTrackingEnabled(context));
        return true;
    }


    protected static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info info = getAdvertisingIdInfo(context);
        return info == null ? null : info.getId();
    }


    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
        return advertisingIdInfo;
    }


    protected static boolean isLimitAdTrackingEnabled(Context context) {
        AdvertisingIdClient.Info info = getAdvertisingIdInfo(context);
        // Missing info counts as not limited.
        return info != null && info.isLimitAdTrackingEnabled();
    }
}
