/*
 * Reacts to SMS Retriever broadcasts by turning a successful message into a six-digit code on an
 * OTP screen. On a success status the message text goes through the user manager's parseOtp. The
 * first six values are written one per field into the binding of the activity held by otpScreen,
 * and then setFieldsValue(true) is called. Nothing is filled unless otpScreen has been assigned
 * and its activity binding exists.
 */
package org.elvatro.mss.msau.sdk.android.ui.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.elvatro.SmsOtpListener;
import org.elvatro.mss.msau.sdk.core.user.UserManager;

public class SMSReceiver extends BroadcastReceiver {
	/**
	 * Screen to fill. It stays null until set from outside, and while it is null a received code
	 * is dropped.
	 */
	public SmsOtpListener otpScreen;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
			BaseBundle extras = intent.getExtras();
			Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
			switch (smsRetrieverStatus.getStatusCode()) {
			case CommonStatusCodes.SUCCESS:
				String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
				SmsOtpListener smsSetFieldsListener = otpScreen;
				if (smsSetFieldsListener != null && smsSetFieldsListener.activity.binding != null) {
					int[] otp = UserManager.getMSAUUserManagerInstance().parseOtp(message);
					// parseOtp may give null or fewer than six values, and then nothing is
					// written; only indexes 0 to 5 are read, so any seventh value is ignored.
					if (otp != null && otp.length >= 6) {
						smsSetFieldsListener.activity.binding.oneEt.setText(String.valueOf(otp[0]));//first
						smsSetFieldsListener.activity.binding.twoEt.setText(String.valueOf(otp[1]));//second
						smsSetFieldsListener.activity.binding.threeEt.setText(String.valueOf(otp[2]));//third
						smsSetFieldsListener.activity.binding.fourEt.setText(String.valueOf(otp[3]));//four
						smsSetFieldsListener.activity.binding.fiveEt.setText(String.valueOf(otp[4]));//five
						smsSetFieldsListener.activity.binding.sixEt.setText(String.valueOf(otp[5]));//six
						smsSetFieldsListener.activity.setFieldsValue(true);
					}
				}
				break;
			case CommonStatusCodes.NETWORK_ERROR:
			case CommonStatusCodes.ERROR:
			case CommonStatusCodes.TIMEOUT:
			case CommonStatusCodes.API_NOT_CONNECTED:
				if (otpScreen != null)
					System.out.println();
				break;
			}
		}
	}

	public static interface OTPReceiveListener {
	}
}
