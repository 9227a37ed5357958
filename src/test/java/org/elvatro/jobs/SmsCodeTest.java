package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.time.Duration;

import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-time code read from the SMS the SMS Retriever hands over (issue 13). */
public class SmsCodeTest extends JobTest {

    /** What Play services broadcasts once the SMS with the app's hash has come; it holds the permission to send it. */
    private static void smsRetrieved(int status, String message) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        broadcast(status, message);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SmsRetriever.SEND_PERMISSION);
    }

    private static void broadcast(int status, String message) {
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
        // The code's time runs out while the user is away; back on the screen, they ask for a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        codeScreen.pause().resume();
        String first = servers.auth.lastOtp(HostActivity.PHONE_NUMBER);
        click(verify.binding.sendOtpAgain);
        waitFor("a new code", () -> !first.equals(servers.auth.lastOtp(HostActivity.PHONE_NUMBER)));
        String code = servers.auth.lastOtp(HostActivity.PHONE_NUMBER);
        String hash = MSAU.getInstance().getAppSignatures().get(0);
        smsRetrieved(CommonStatusCodes.SUCCESS, "<#> Your code: " + code + "\n" + hash);
        assertEquals(code, fields(verify));

        // No click: the code from the SMS is checked at once (once) and the PIN is set next.
        setPin(verify);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(SetPinCodeActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aTimeoutOrAnotherAppsBroadcastLeavesTheFieldsEmptyAndTheUserTypesTheCode() {
        VerifyOtpActivity verify = codeScreen();
        smsRetrieved(CommonStatusCodes.TIMEOUT, null);
        assertEquals("", fields(verify));
        // An app without the SMS Retriever's send permission broadcasts a code of its own.
        broadcast(CommonStatusCodes.SUCCESS, "<#> Your code: 111111\n" + MSAU.getInstance().getAppSignatures().get(0));
        assertNull("no code checked", ShadowToast.getLatestToast());

        enterCode(verify);
        open(SetPinCodeActivity.class);
    }
}
