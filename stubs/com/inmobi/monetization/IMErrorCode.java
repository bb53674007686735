/*
 * Stand-in for the InMobi error code enum passed to IMNativeListener.onNativeRequestFailed;
 * the stand-in IMNative only ever reports NO_FILL.
 */
package com.inmobi.monetization;

public enum IMErrorCode {
    NO_FILL, NETWORK_ERROR, INVALID_REQUEST, INTERNAL_ERROR
}
