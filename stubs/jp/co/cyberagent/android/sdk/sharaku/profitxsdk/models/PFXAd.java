/*
 * Stand-in for the ProfitX (PFX) ad model: an empty object handed to
 * PFXAdViewListener.onLoad; the stand-in view never loads one, but a test may make one.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models;

public class PFXAd {
    public PFXAd() {
    }
}
