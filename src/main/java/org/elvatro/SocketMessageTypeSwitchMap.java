/*
 * Static lookup table from SocketMessageType ordinals to case numbers. The array has one slot per
 * enum constant; the static block gives PUBLIC_KEY through LOG_DETAILS the values 1 to 9 in the
 * listed order, and any other constant keeps 0. Each assignment sits in its own try, so a constant
 * absent from the enum loaded at runtime raises NoSuchFieldError only for its own slot, which
 * stays 0 while the others are still filled. Example: the slot at SIGN.ordinal() holds 2.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public abstract class SocketMessageTypeSwitchMap {
    /**
     * Indexed by ordinal(), so its length comes from values().length and covers every constant.
     */
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType = new int[SocketMessageType.values().length];

    static {
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.PUBLIC_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.SIGN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.DELETE_KEY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.DECRYPT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.GENERATE_KEY_PAIR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.KEY_ID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.SHOW_MESSAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.APDU.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$network$dto$common$SocketMessageType[SocketMessageType.LOG_DETAILS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
