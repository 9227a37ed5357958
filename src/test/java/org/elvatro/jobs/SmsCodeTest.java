package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The one-time code read from the SMS the SMS Retriever hands over (issue 13). */
public class SmsCodeTest extends JobTest {

    /** What Play services broadcasts once the SMS with the app's hash has come. */
    private static void smsRetrieved(int status, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status));
        if (message != null) {
            intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        waitFor("broadcast", () -> true);
    }

    private static String fields(VerifyOtpActivity verify) {
        return "" + verify.binding.oneEt.getText() + verify.binding.twoEt.getText() + verify.binding.threeEt.getText()
                + verify.binding.fourEt.getText() + verify.binding.fiveEt.getText() + verify.binding.sixEt.getText();
    }

    @Test
    public void theSmsFillsTheCodeAndTheRegistrationGoesOn() {
        VerifyOtpActivity verify = codeScreen();
        String code = servers.auth.lastOtp(HostActivity.PHONE_NUMBER);
        String hash = MSAU.getInstance().getAppSignatures().get(0);
        smsRetrieved(CommonStatusCodes.SUCCESS, "<#> Your code: " + code + "\n" + hash);
        assertEquals(code, fields(verify));

        // No click: the code from the SMS is checked at once and the PIN is set next.
        setPin(verify);
    }

    @Test
    public void aTimeoutLeavesTheFieldsEmptyAndTheUserTypesTheCode() {
        VerifyOtpActivity verify = codeScreen();
        smsRetrieved(CommonStatusCodes.TIMEOUT, null);
        assertEquals("", fields(verify));

        enterCode(verify);
        open(SetPinCodeActivity.class);
    }
}
