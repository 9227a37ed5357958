/*
 * Binds an SMS OTP receive listener to one VerifyOtpActivity, kept in a final field set by the
 * constructor.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.broadcastReceiver.SMSReceiver;

public final class SmsOtpListener implements SMSReceiver.OTPReceiveListener {

    public final VerifyOtpActivity activity;

    public SmsOtpListener(VerifyOtpActivity activity) {
        this.activity = activity;
    }

}
