/*
 * Stores a user action as a consumer that runs later. Each constructor fixes a mode and stores the
 * arguments that mode needs. When accept later receives a callback consumer, it dispatches to one
 * static UserManager runner. Mode 0 registers by OTP, mode 1 resets the PIN, and any other mode
 * changes it. The generic fields primary and secondary hold different types per mode, so accept
 * casts them back and the types must match what the constructor stored.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.io.Serializable;
import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.service.UserAuthService;

public final class UserActionConsumer implements Consumer {
    /**
     * Holds a String in modes 0 and 1 and a NetworkCommunicator in mode 2.
     */
    public final Object primary;
    /**
     * Holds a String in modes 0 and 1 and the char array s in mode 2; char[] is Serializable,
     * which lets one field hold either.
     */
    public final Serializable secondary;
    public final UserAuthService authService;
    public final UserManager userManager;
    public final char[] pincode;
    public final int mode;

    public UserActionConsumer(UserManager userManager, String msg, String message, char[] pinCode, UserAuthService authService) {
        mode = 0;
        this.userManager = userManager;
        this.primary = msg;
        this.secondary = message;
        this.pincode = pinCode;
        this.authService = authService;
    }

    @Override
    public final void accept(Object callback) {
        switch (mode) {
            case 0: {
                String p = (String) primary;
                String s = (String) secondary;
                UserAuthService auth = authService;
                UserManager.runRegisterByOtp(p, s, (Consumer) callback, userManager, auth, pincode);
                break;
            }

            case 1: {
                String p = (String) primary;
                String s = (String) secondary;
                UserAuthService auth = authService;
                UserManager.runResetPincode(p, s, (Consumer) callback, userManager, auth, pincode);
                break;
            }

            // Covers mode 2. pincode, the newPin constructor argument, goes in fourth position and
            // secondary in fifth.
            default: {
                NetworkCommunicator p = (NetworkCommunicator) primary;
                char[] s = (char[]) secondary;
                char[] c = pincode;
                Consumer auth = (Consumer) callback;
                UserManager.runDoChangePincode(userManager, authService, p, c, s, auth);
            }
        }
    }

    public UserActionConsumer(UserManager userManager, String msg, char[] pin, String id, UserAuthService authService) {
        mode = 1;
        this.userManager = userManager;
        this.primary = msg;
        this.pincode = pin;
        this.secondary = id;
        this.authService = authService;
    }

    public UserActionConsumer(UserManager userManager, UserAuthService authService, NetworkCommunicator networkCommunicator, char[] newPin, char[] s) {
        mode = 2;
        this.userManager = userManager;
        this.authService = authService;
        primary = networkCommunicator;
        pincode = newPin;
        secondary = s;
    }
}
