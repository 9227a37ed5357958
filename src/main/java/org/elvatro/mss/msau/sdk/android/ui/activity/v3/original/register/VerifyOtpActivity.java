/*
 * Runs a screen where the user enters a six-digit one-time code, one digit per field, for the
 * phone number passed in the launching intent. The SMS Retriever API can also fill the code
 * through a broadcast receiver. onCreate builds the binding, applies colours from the session's
 * style configuration and wires focus and backspace helpers between the fields. onResume records
 * the activity in LoginSession, registers the timer receiver and sets up the buttons through
 * updateButtons. verifyOtp joins the six fields and sends the code to loginByOtp for RESET_PIN or
 * to checkOtp otherwise. The binding is created in onCreate and set to null in onDestroy, so every
 * method that uses it relies on running between those two calls.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.io.Serializable;

import org.elvatro.BaseSdkActivity;
import org.elvatro.VerifyOtpBinding;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.SessionState;
import org.elvatro.OtpTimerReceiver;
import org.elvatro.ResendOtpRequestObserver;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.SmsOtpListener;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.MultiStateEditText;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.broadcastReceiver.SMSReceiver;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.VerifyOtpAuthenticateObserver;
import org.elvatro.VerifyOtpCheckObserver;
import org.elvatro.BackspaceKeyListener;
import org.elvatro.SingleCharFocusWatcher;
import org.elvatro.UserAction;
import org.elvatro.LoginSession;
import org.elvatro.ViewTintHelper;

/**
 * This activity is used to verify the OTP code.
 */
public class VerifyOtpActivity extends BaseSdkActivity {

    /**
     * Read from the "OTP_REPRODUCER" extra in onCreate and called by onResendClick without a null
     * check, so the launching intent must supply it for resend to work.
     */
    public IOtpReproducer otpReproducer;

    /**
     * Assigned only after every required view is found; onDestroy sets it back to null.
     */
    public VerifyOtpBinding binding;

    /**
     * Taken from the "MSISDN_EXTRA" extra; shown in phoneNumTv and passed to both checkOtp and
     * reproduce.
     */
    public String phoneNumber;

    /**
     * RESET_PIN sends the code to loginByOtp and stops the cancel status from being reported; any
     * other value, including null, takes the checkOtp path.
     */
    public UserAction userAction;

    /**
     * Registered as a field initializer because the AndroidX rules require
     * registerForActivityResult before the activity reaches STARTED; the result of any launch ends
     * this screen with the same result code.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::finishWithResult);

    /**
     * Registered for "TIMER_TICK" broadcasts in onResume.
     */
    public final OtpTimerReceiver timerReceiver = new OtpTimerReceiver(this);

    /**
     * Built in onCreate and rebuilt by each resend, so only the newest instance stays registered.
     */
    public SMSReceiver otpReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View root = getLayoutInflater().inflate(R.layout.activity_verify_otp_msau, null, false);
        // Every required view is looked up in turn; the first missing one is reported by its resource name
        int viewId = R.id.btns_container;
        bindViews:
        {
            // For btns_container, linear and textView1 only the null check matters; those views
            // are not kept in the binding.
            if ((LinearLayout) h_2.o(root, viewId) == null) {
                break bindViews;
            }
            viewId = R.id.confirm_otp;
            CustomButton confirmOtp = (CustomButton) h_2.o(root, viewId);
            if (confirmOtp == null) {
                break bindViews;
            }
            viewId = R.id.edit_number;
            CardView editNumber = (CardView) h_2.o(root, viewId);
            if (editNumber == null) {
                break bindViews;
            }
            viewId = R.id.elapsedTime_tv;
            TimerTextView elapsedTimeTv = (TimerTextView) h_2.o(root, viewId);
            if (elapsedTimeTv == null) {
                break bindViews;
            }
            viewId = R.id.five_et;
            MultiStateEditText fiveEt = (MultiStateEditText) h_2.o(root, viewId);
            if (fiveEt == null) {
                break bindViews;
            }
            viewId = R.id.four_et;
            MultiStateEditText fourEt = (MultiStateEditText) h_2.o(root, viewId);
            if (fourEt == null) {
                break bindViews;
            }
            viewId = R.id.header;
            View headerView = h_2.o(root, viewId);
            if (headerView == null) {
                break bindViews;
            }
            // The header is an included layout, so its own child views are bound from the view
            // found here.
            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
            viewId = R.id.linear;
            if ((LinearLayout) h_2.o(root, viewId) == null) {
                break bindViews;
            }
            viewId = R.id.one_et;
            MultiStateEditText oneEt = (MultiStateEditText) h_2.o(root, viewId);
            if (oneEt == null) {
                break bindViews;
            }
            viewId = R.id.phone_num_tv;
            TextView phoneNumTv = (TextView) h_2.o(root, viewId);
            if (phoneNumTv == null) {
                break bindViews;
            }
            viewId = R.id.send_otp_again;
            CustomButton sendOtpAgain = (CustomButton) h_2.o(root, viewId);
            if (sendOtpAgain == null) {
                break bindViews;
            }
            viewId = R.id.six_et;
            MultiStateEditText sixEt = (MultiStateEditText) h_2.o(root, viewId);
            if (sixEt == null) {
                break bindViews;
            }
            viewId = R.id.textView;
            MsauTextView textView = (MsauTextView) h_2.o(root, viewId);
            if (textView == null) {
                break bindViews;
            }
            viewId = R.id.textView1;
            if ((TextView) h_2.o(root, viewId) == null) {
                break bindViews;
            }
            viewId = R.id.three_et;
            MultiStateEditText threeEt = (MultiStateEditText) h_2.o(root, viewId);
            if (threeEt == null) {
                break bindViews;
            }
            viewId = R.id.two_et;
            MultiStateEditText twoEt = (MultiStateEditText) h_2.o(root, viewId);
            if (twoEt == null) {
                break bindViews;
            }
            // The inflated layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new VerifyOtpBinding(rootLayout, confirmOtp, editNumber, elapsedTimeTv, fiveEt, fourEt,
                    header, oneEt, phoneNumTv, sendOtpAgain, sixEt, textView, threeEt, twoEt);
            setContentView(rootLayout);

            // A missing extra leaves this null; an extra of another Serializable type throws
            // ClassCastException here.
            otpReproducer = (IOtpReproducer) getIntent().getSerializableExtra("OTP_REPRODUCER");

            // The style fields are resource IDs, not colour values, which is why each one goes
            // through getColor or getColorStateList.
            UiStyleConfiguration uiStyleConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            TimerTextView timer = binding.elapsedTimeTv;
            // Turns off the timer view's auto-refresh, removes its compound drawables and clears
            // its touch listener.
            timer.autoRefresh = false;
            timer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            timer.setOnTouchListener(null);
            binding.header.backButton.setVisibility(View.VISIBLE);
            binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, uiStyleConfiguration.buttonBackgroundColor));
            binding.header.backButton.setOnClickListener(this::onCancelClick2);
            binding.header.title.setText("");
            userAction = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
            binding.rootView.setBackgroundColor(getResources().getColor(uiStyleConfiguration.pageBackgroundColor));
            binding.textView.setTextColor(getResources().getColor(uiStyleConfiguration.buttonBackgroundColor));
            binding.phoneNumTv.setTextColor(getResources().getColor(uiStyleConfiguration.buttonBackgroundColor));

            // Stays disabled until updateButtons finds all six fields filled while time remains.
            binding.verifyButton.disable();
            phoneNumber = getIntent().getStringExtra("MSISDN_EXTRA");
            binding.phoneNumTv.setText(phoneNumber);
            // Each watcher is given the next field, forming a chain from one to six; the sixth
            // gets null because no field follows it.
            binding.oneEt.addTextChangedListener(new SingleCharFocusWatcher(binding.twoEt));
            binding.twoEt.addTextChangedListener(new SingleCharFocusWatcher(binding.threeEt));
            binding.threeEt.addTextChangedListener(new SingleCharFocusWatcher(binding.fourEt));
            binding.fourEt.addTextChangedListener(new SingleCharFocusWatcher(binding.fiveEt));
            binding.fiveEt.addTextChangedListener(new SingleCharFocusWatcher(binding.sixEt));
            binding.sixEt.addTextChangedListener(new SingleCharFocusWatcher(null));

            // Each listener is given the previous field for backspace; the first gets null because
            // no field comes before it.
            binding.oneEt.setOnKeyListener(new BackspaceKeyListener(binding.oneEt, null));
            binding.twoEt.setOnKeyListener(new BackspaceKeyListener(binding.twoEt, binding.oneEt));
            binding.threeEt.setOnKeyListener(new BackspaceKeyListener(binding.threeEt, binding.twoEt));
            binding.fourEt.setOnKeyListener(new BackspaceKeyListener(binding.fourEt, binding.threeEt));
            binding.fiveEt.setOnKeyListener(new BackspaceKeyListener(binding.fiveEt, binding.fourEt));
            binding.sixEt.setOnKeyListener(new BackspaceKeyListener(binding.sixEt, binding.fiveEt));
            binding.verifyButton.setOnClickListener(this::onVerifyClick);
            // The checks short-circuit left to right, so getPhoneNumber is never called when the
            // registration info is null, and isEmpty is never called on a null number.
            boolean phoneNumberMissing = MSAU.getInstance().getRegistrationInfo() == null || MSAU.getInstance().getRegistrationInfo().getPhoneNumber() == null || MSAU.getInstance().getRegistrationInfo().getPhoneNumber().isEmpty();

            // When registration info holds a number such as a non-empty string, the call icon is
            // shown and edit_number is disabled; when it holds none, there is no icon and
            // edit_number is enabled.
            if (!phoneNumberMissing) {
                Drawable dialBtn = h_2.r(this, R.drawable.call_msau);
                binding.phoneNumTv.setCompoundDrawablesWithIntrinsicBounds(dialBtn, null, null, null);
            }

            ViewTintHelper.applyTint(binding.phoneNumTv, getResources().getColor(uiStyleConfiguration.buttonBackgroundColor));
            binding.editNumber.setEnabled(phoneNumberMissing);
            // The listener holds this activity so the receiver can report back to it.
            otpReceiver = new SMSReceiver();
            otpReceiver.otpScreen = new SmsOtpListener(this);
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            // On Android 14 with target 34 or higher, the platform imposes extra rules on runtime
            // receiver registration, so this case takes a separate registration path. Only a sender
            // holding the SMS Retriever's send permission (Play services) reaches the receiver.
            if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {
                registerReceiver(otpReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
            } else {
                registerReceiver(otpReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            }

            // Started only after the receiver is registered, so a broadcast that arrives right
            // away still has a receiver.
            SmsRetriever.getClient(this).startSmsRetriever();
            return;
        }
        // Reached only through a break, so viewId still holds the ID that failed; for example, a
        // layout without four_et reports four_et's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onDestroy() {
        // The binding and the static activity name are cleared before super.onDestroy.
        binding = null;
        LoginSession.activityName = null;
        super.onDestroy();
    }

    public final void finishWithResult(ActivityResult result) {
        // Only the result code is passed on; any result Intent data is dropped.
        setResult(result.getResultCode());
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Static state shared through LoginSession; it is set on every resume and cleared in
        // onDestroy.
        LoginSession.activityName = VerifyOtpActivity.class.getName();
        // For example, remainingTimeMillis of 0 shows the resend button and keeps verify disabled,
        // while any positive value shows the timer instead.
        updateButtons(LoginSession.remainingTimeMillis > 0);

        // android 14
        if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {
            IntentFilter filter = new IntentFilter("TIMER_TICK");
            filter.setPriority(Integer.MAX_VALUE);
            // RECEIVER_NOT_EXPORTED limits this registration to broadcasts sent from within the
            // app.
            registerReceiver(timerReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(timerReceiver, new IntentFilter("TIMER_TICK"));
        }
    }

    /**
     * Update the state of the buttons based on the remaining time until the OTP expires.
     *
     * @param checkRemainingTime whether time remains before the OTP can be sent again.
     */
    public final void updateButtons(boolean checkRemainingTime) {
        // The resend click listener is attached only on the branch that shows the resend button.
        if (checkRemainingTime) {
            binding.elapsedTimeTv.setVisibility(View.VISIBLE);
            binding.sendOtpAgain.setVisibility(View.GONE);
        } else {
            binding.elapsedTimeTv.setVisibility(View.GONE);
            binding.sendOtpAgain.setVisibility(View.VISIBLE);
            binding.sendOtpAgain.setOnClickListener(this::onResendClick);
        }
        try {
            // The check needs all six fields non-empty and time remaining; for example, five
            // filled digits with the sixth empty, or six digits with no time left, both disable
            // the button.
            if (binding.oneEt.getText().toString().isEmpty() || binding.twoEt.getText().toString().isEmpty() || binding.threeEt.getText().toString().isEmpty() || binding.fourEt.getText().toString().isEmpty() || binding.fiveEt.getText().toString().isEmpty() || binding.sixEt.getText().toString().isEmpty() || !checkRemainingTime) {
                binding.verifyButton.disable();
            } else {
                binding.verifyButton.enable();
            }
        } catch (Exception e) {
            binding.verifyButton.disable();
        }
    }

    public final void onCancelClick2(View v) {
        // No status is sent when no observer is set, or for RESET_PIN; the screen still closes
        // with RESULT_CANCELED.
        if (MSAU.getInstance().getUserStatusObserver() != null && userAction != UserAction.RESET_PIN) {
            MSAU.getInstance().getUserStatusObserver().onStatusChanged(SessionState.REGISTRATION_CANCELLED);
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    public final void onVerifyClick(View view) {
        // A tap always counts as manual entry, so the SMS flag is false.
        verifyOtp(false);
    }

    public final void onResendClick(View view) {
        showProcessing(binding.sendOtpAgain);
        // The receiver registered before is replaced, so one SMS is read once.
        unregisterReceiver(otpReceiver);
        otpReceiver = new SMSReceiver();
        otpReceiver.otpScreen = new SmsOtpListener(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {
            registerReceiver(otpReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(otpReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
        SmsRetriever.getClient(this).startSmsRetriever();
        // The observer wraps this activity so the resend outcome can update the screen.
        otpReproducer.reproduce(phoneNumber, new ResendOtpRequestObserver(this));
    }


    /**
     * Called by SMSReceiver once it has filled the six fields from the SMS.
     */
    public final void setFieldsValue(boolean isSms) {
        // Passes the flag on unchanged, so an SMS-filled code follows the same verification path
        // as a tapped one.
        verifyOtp(isSms);
    }

    /**
     * Verifies the OTP entered by the user and proceeds with the authentication process.
     *
     * @param isSms Indicates whether the OTP was received via SMS.
     */
    public final void verifyOtp(boolean isSms) {
        // Digits are joined in field order; for example, fields 1, 2, 3, 4, 5 and 6 give "123456".
        // The length is not checked here, so empty fields yield a shorter string.
        String otpString =
                binding.oneEt.getText().toString() +
                        binding.twoEt.getText().toString() +
                        binding.threeEt.getText().toString() +
                        binding.fourEt.getText().toString() +
                        binding.fiveEt.getText().toString() +
                        binding.sixEt.getText().toString();
        // Calling equals on the constant keeps a null userAction from throwing and sends it to
        // checkOtp.
        if (UserAction.RESET_PIN.equals(userAction)) {
            binding.verifyButton.setProcessing();
            UserManager.getMSAUUserManagerInstance().getAuthenticator().loginByOtp(otpString, new VerifyOtpAuthenticateObserver(this, otpString, isSms));
        } else {
            binding.verifyButton.setProcessing();
            // Unlike the login path, this check also sends the phone number, and the observer
            // receives both the code and the SMS flag.
            UserManager.getMSAUUserManagerInstance().checkOtp(otpString, phoneNumber, new VerifyOtpCheckObserver(this, otpString, isSms));
        }
    }

    /**
     * Handles error while OTP verification.
     *
     * @param activity             the activity context where the error is handled
     * @param exception            the exception contains the error details
     * @param clearFields          whether to clear the input fields or not
     */
    public static void handleOtpError(VerifyOtpActivity activity, MSAUSDKException exception, boolean clearFields) {
        // With clearFields true, all six fields are emptied, focus returns to the first field and
        // the message appears as a long toast; otherwise the fields are kept and the error is
        // shown in a dialog.
        if (clearFields) {
            activity.binding.sixEt.setText("");
            activity.binding.fiveEt.setText("");
            activity.binding.fourEt.setText("");
            activity.binding.threeEt.setText("");
            activity.binding.twoEt.setText("");
            activity.binding.oneEt.setText("");
            activity.binding.oneEt.requestFocus();
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            AndroidUIUtil.showErrorDialogUIThread(activity, exception);
        }

    }

    /**
     * Must be Serializable because it travels as the "OTP_REPRODUCER" intent extra, so an
     * implementation and everything it holds must serialize.
     */
    public interface IOtpReproducer extends Serializable {
        /**
         * Receives the same phone number the screen shows and reports through the observer, which
         * holds this activity.
         */
        void reproduce(String msisdn, ResendOtpRequestObserver observer);
    }

}
