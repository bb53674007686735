/*
 * Stand-in for the ProfitX (PFX) advertising id holder: two static fields, the advertising id
 * and the limit-ad-tracking flag, with setters that just store them.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common;

public class PFXIdfa {
    public static String idfa;
    public static boolean limit;

    public static void setIdfa(String value) {
        idfa = value;
    }

    public static void setLimit(boolean value) {
        limit = value;
    }
}
