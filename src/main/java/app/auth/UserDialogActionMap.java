/*
 * Builds a lookup table indexed by UserDialogActionType ordinal: OK_PERFORMED maps to 1,
 * NOT_RESPONDING to 2 and NEUTRAL_PERFORMED to 3, and 0 is left for any other constant.
 */
package app.auth;

import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public abstract class UserDialogActionMap {
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$ui$UserDialogActionType = new int[UserDialogActionType.values().length];

    static {
        // Each entry has its own NoSuchFieldError catch. If one constant is absent from the enum
        // loaded at runtime, its slot stays 0 and the other entries are still filled.
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$ui$UserDialogActionType[UserDialogActionType.OK_PERFORMED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$ui$UserDialogActionType[UserDialogActionType.NOT_RESPONDING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$ui$UserDialogActionType[UserDialogActionType.NEUTRAL_PERFORMED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
