/*
 * Stand-in for the InMobi native ad listener interface: told when a native ad request
 * succeeds or fails.
 */
package com.inmobi.monetization;

public interface IMNativeListener {
    void onNativeRequestSucceeded(IMNative imNative);

    void onNativeRequestFailed(IMErrorCode errorCode);
}
