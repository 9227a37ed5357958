/*
 * Resends an OTP by handing the username and observer straight to the MSAU user manager's
 * sendOtpRequest.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManager;

public final class OtpResender implements VerifyOtpActivity.IOtpReproducer {
    @Override
    public final void reproduce(final String username, final ResendOtpRequestObserver observer) {
        UserManager.getMSAUUserManagerInstance().sendOtpRequest(username, observer);
    }
}
