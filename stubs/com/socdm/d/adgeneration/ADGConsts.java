/*
 * Stand-in for the Ad Generation (ADG) constants: only holds the error code enum passed to
 * ADGListener.onFailedToReceiveAd.
 */
package com.socdm.d.adgeneration;

public class ADGConsts {

    public enum ADGErrorCode {
        NO_AD, NEED_CONNECTION, EXCEED_LIMIT, UNKNOWN
    }
}
