/*
 * Maps SocketNetworkState ordinals to fixed case numbers 1 to 5 in an array with one slot per enum
 * constant; constants not listed keep 0. Each assignment catches NoSuchFieldError, so if a listed
 * constant is absent at run time, only its slot is skipped and the rest are still filled.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;

public abstract class SocketStateSwitchMap {
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$network$socket$SocketNetworkState = new int[SocketNetworkState.values().length];

    static {
        try {
            // For example, if USER_NOT_PRESENT has ordinal 2, slot 2 holds 1 whatever the enum's
            // order.
            $SwitchMap$org$elvatro$mss$msau$sdk$network$socket$SocketNetworkState[SocketNetworkState.USER_NOT_PRESENT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$socket$SocketNetworkState[SocketNetworkState.CONNECTION_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$socket$SocketNetworkState[SocketNetworkState.SESSION_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$socket$SocketNetworkState[SocketNetworkState.HANDSHAKE_DONE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$socket$SocketNetworkState[SocketNetworkState.CONNECTION_ESTABLISHED.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }
    }
}
