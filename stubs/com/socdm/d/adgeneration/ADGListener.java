/*
 * Stand-in for the Ad Generation (ADG) listener: an abstract callback class whose methods do
 * nothing by default; subclasses override the ones they need. The stand-in ADG view only ever
 * calls onFailedToReceiveAd.
 */
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public void onReceiveAd() {
    }

    public void onReceiveAd(Object nativeAd) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }

    public void onOpenUrl() {
    }
}
