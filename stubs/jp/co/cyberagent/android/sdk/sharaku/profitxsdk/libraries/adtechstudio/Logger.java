/*
 * Stand-in for the ProfitX (PFX) logger: error() writes the message to the Android log at
 * error level with the tag "PFX" (a null message is logged as "null").
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio;

import android.util.Log;

public class Logger {
    public static void error(String msg) {
        Log.e("PFX", String.valueOf(msg));
    }
}
