/*
 * Stand-in for the Google Mobile Ads AdListener: an abstract callback class whose methods do
 * nothing by default; subclasses override the ones they need. The stand-in AdView only ever
 * calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's other callbacks.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
