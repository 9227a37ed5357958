/*
 * Checks that the phone-number screen refuses to request a one-time code until the terms box is
 * ticked and the number passes validation. The host starts a main session without a number, so the
 * user goes from the login screen to the number screen and types it there.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.junit.Test;

public class PhoneNumberTest extends JobTest {

    @Test
    public void theCodeIsAskedOnlyWithTheTermsAcceptedAndAWellFormedNumber() {
        // A host that doesn't know the number: the user types it.
        startHost(false).msau.startMainSession(host, new RegistrationInfo(null, null), false, host::report);
        open(LoginActivity.class);
        PhoneNumberActivity phone = open(PhoneNumberActivity.class);
        type(phone.binding.phoneNumEtRegister, HostActivity.PHONE_NUMBER);
        click(phone.binding.getCodeRegister);
        // Even the host's well-formed number is refused while the terms box is unticked. The terms
        // check therefore comes before the number check.
        assertEquals(phone.getString(R.string.msau_error_message_tos_not_accepted), errorShown());

        phone.binding.termsAndConditionsCheckBoxRegister.setChecked(true);
        // A seven-digit number, too short to be valid, typed with the terms now accepted.
        type(phone.binding.phoneNumEtRegister, "0912123");
        click(phone.binding.getCodeRegister);
        // The expected text comes from a freshly built SDK exception, so the test follows whatever
        // message the SDK defines for an invalid number.
        assertEquals(new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID).getMessage(), errorShown());
    }
}
