/*
 * Asks the shared MSAU user manager's authenticator for a fresh authentication OTP and reports the
 * outcome to the given ResendOtpRequestObserver; the captcha token is not used.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.domain.IMSAUUserManager;

public final class OtpReproducer implements VerifyOtpActivity.IOtpReproducer {
    @Override
    public void reproduce(String captchaToken, ResendOtpRequestObserver observer) {
        IMSAUUserManager userManager = UserManager.getMSAUUserManagerInstance();
        userManager.getAuthenticator().receiveOtpForAuthentication(observer);
    }
}
