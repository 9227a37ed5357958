/*
 * Collects the phone number for registration and requests an OTP for it, but only after the terms
 * checkbox is ticked and SDK initialization has reached INITIALIZED. If initialization is still
 * running, the request waits by observing MSAU.initializationStatus and fires once the status
 * changes. A failed initialization shows the exception carried in the status pair. Colors and the
 * product name come from the session holder's ekycSession style. Each resume checks the
 * notification permission. A RESULT_OK from the registration launcher reports LOGGED_IN and ends
 * the session as completed.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone;

import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import org.elvatro.BaseSdkActivity;
import org.elvatro.PermissionDialog;
import org.elvatro.MsauFactory;
import org.elvatro.android.persiandatepicker.util.PersianHelper;
import org.elvatro.PhoneNumberTextWatcher;
import org.elvatro.TosLinkSpan;
import org.elvatro.RegistrationOtpRequestObserver;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.SessionState;
import org.elvatro.SessionStatusNotifier;
import org.elvatro.PhoneFormViews;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MsauInitializationStatus;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class PhoneNumberActivity extends BaseSdkActivity {

    public PhoneFormViews binding;
    public UiStyleConfiguration style;
    /**
     * The same array is passed to PermissionDialog and to hasPermissions in onResume, so the
     * dialog and the check always cover the same permissions.
     */
    public final String[] permissions = {POST_NOTIFICATIONS};
    public PermissionDialog permissionHelper;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires. Every result it receives is handled by
     * onRegistrationResult.
     */
    public final ActivityResultLauncher registrationLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onRegistrationResult((ActivityResult) result));

    /**
     * Runs on each status emission while requestOtp's observer is attached. An INITIALIZING
     * emission matches neither branch and does nothing. The phone number arrives already converted
     * by requestOtp.
     */
    public final void onInitializationStatusChanged(String phoneNumber, Pair status) {
        try {
            if (status.first == MsauInitializationStatus.INITIALIZED)
                UserManager.getMSAUUserManagerInstance().sendOtpRequest(phoneNumber, new RegistrationOtpRequestObserver(this, phoneNumber));
            else if (status.first == MsauInitializationStatus.NOT_INITIALIZED) {
                // With NOT_INITIALIZED, the second element of the pair holds the MSAUSDKException
                // shown to the user.
                SessionStatusNotifier.notifySessionStatus(SessionStatus.ERROR_OCCURRED);
                AndroidUIUtil.showErrorDialogUIThread(this, (MSAUSDKException) status.second);
            }
        } catch (Exception e) {
            // Exceptions, including a failed cast of status.second, are only logged and not
            // rethrown.
            Factory.getLogger().error("initializationStatus", e);
        }
    }

    public final void requestOtp() {

        if (binding.termsAndConditionsCheckBoxRegister.isChecked()) {
            // Digits are normalized once here, so the same string reaches both sendOtpRequest and
            // its observer on every branch.
            String phoneNumberText = PersianHelper.toEnglishNumber(binding.phoneNumEtRegister.getText().toString());
            // The processing state is shown before the status check, so it also covers the
            // deferred and error branches.
            showProcessing(binding.getCodeRegister);
            LiveData initializationStatus = MSAU.initializationStatus;
            // INITIALIZED sends now, INITIALIZING or no value yet defers until the status changes,
            // and any other value shows the error held in second.
            if (initializationStatus.getValue() != null && ((Pair) initializationStatus.getValue()).first == MsauInitializationStatus.INITIALIZED) {
                UserManager.getMSAUUserManagerInstance().sendOtpRequest(phoneNumberText, new RegistrationOtpRequestObserver(this, phoneNumberText));
            } else if (initializationStatus.getValue() == null || ((Pair) initializationStatus.getValue()).first == MsauInitializationStatus.INITIALIZING) {
                // Bound to this activity's lifecycle. If a value is later set, it is delivered to
                // onInitializationStatusChanged, and the request is sent only when that value is
                // INITIALIZED.
                initializationStatus.observe(this, status -> onInitializationStatusChanged(phoneNumberText, (Pair) status));
            } else {
                SessionStatusNotifier.notifySessionStatus(SessionStatus.ERROR_OCCURRED);
                AndroidUIUtil.showErrorDialogUIThread(this, (MSAUSDKException) ((Pair) initializationStatus.getValue()).second);
            }
        } else {
            // With the terms unchecked, no request is made and the number is not read.
            AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.msau_error_message_tos_not_accepted));
        }
    }


    public void cancel(View view) {
        // Calls the superclass back handling directly rather than ending the session as the header
        // button does.
        super.onBackPressed();
    }

    public final void onExitClicked(View view) {
        // The header back button ends the whole SDK session with USER_SELECT_EXIT instead of
        // returning to a previous screen.
        BaseSdkActivity.terminateSession(PhoneNumberActivity.this, SessionStatus.USER_SELECT_EXIT);
    }

    public final void onGetCodeClicked(View view) {
        this.requestOtp();
    }

    // Finds a child view of the inflated layout, failing if the layout lacks it.
    private static View findRequiredView(View rootView, int id) {
        // A missing view fails fast with the resource name in the message instead of failing later
        // at a cast or a call.
        View view = h_2.o(rootView, id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        // Inflated without a parent, and installed with setContentView once the binding is built.
        View rootView = getLayoutInflater().inflate(R.layout.activity_phone_number_msau, null, false);
        MaterialCardView bottomBarRegister = (MaterialCardView) findRequiredView(rootView, R.id.bottom_bar_register);
        TextView descriptionRegister = (TextView) findRequiredView(rootView, R.id.description_register);
        CustomButton getCodeRegister = (CustomButton) findRequiredView(rootView, R.id.get_code_register);
        HeaderLayoutBinding headerRegister = HeaderLayoutBinding.bind(findRequiredView(rootView, R.id.header_register));
        // Only checked for presence; the result is discarded because the binding does not hold
        // this view.
        findRequiredView(rootView, R.id.imageView1);
        EditText phoneNumEtRegister = (EditText) findRequiredView(rootView, R.id.phone_num_et_register);
        findRequiredView(rootView, R.id.phone_num_et_ti_register);
        findRequiredView(rootView, R.id.subtitle_register);
        MaterialCheckBox termsAndConditionsCheckBoxRegister = (MaterialCheckBox) findRequiredView(rootView, R.id.terms_and_conditions_check_box_register);
        MsauTextView textViewRegister = (MsauTextView) findRequiredView(rootView, R.id.textView_register);
        TextView titleRegister = (TextView) findRequiredView(rootView, R.id.title_register);

        binding = new PhoneFormViews((ConstraintLayout) rootView, bottomBarRegister, descriptionRegister, getCodeRegister,
                headerRegister, phoneNumEtRegister, termsAndConditionsCheckBoxRegister, textViewRegister, titleRegister);
        setContentView(binding.root);
        permissionHelper = new PermissionDialog(this, permissions, getString(R.string.notif_permission_needed), getString(R.string.notif_permission_desc));

        // The cast assumes Factory.getInstance() is an MsauFactory, or it throws
        // ClassCastException.
        style = ((MsauFactory) Factory.getInstance()).sessionHolder
                .ekycSession;
        binding.descriptionRegister.setText(
                getString(R.string.msau_registration_description, getString(style.productNameFaId))
        );
        binding.titleRegister.setText(getString(style.productNameFaId));
        binding.root.setBackgroundColor(ContextCompat.getColor(this, style.pageBackgroundColor));
        binding.bottomBarRegister.setCardBackgroundColor(ContextCompat.getColor(this, style.pageBackgroundColor));
        binding.textViewRegister.setTextColor(ContextCompat.getColor(this, style.accentColor));
        // Starts disabled and is enabled here only when a stored phone number is prefilled below.
        binding.getCodeRegister.disable();

        binding.header.title.setText("");
        binding.header.backButton.setVisibility(View.VISIBLE);
        binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, style.accentColor));
        binding.header.backButton.setOnClickListener(this::onExitClicked);


        // A non-empty number from registration info is shown locked, so the user can only request
        // the code for that number. A null or empty number leaves the field editable.
        if (MSAU.getInstance().getRegistrationInfo() != null
                && MSAU.getInstance().getRegistrationInfo().getPhoneNumber() != null
                && !MSAU.getInstance().getRegistrationInfo().getPhoneNumber().isEmpty()) {
            binding.phoneNumEtRegister.setText(MSAU.getInstance().getRegistrationInfo().getPhoneNumber());
            binding.phoneNumEtRegister.setEnabled(false);
            binding.getCodeRegister.enable();
        }

        TosLinkSpan tosLinkSpan = new TosLinkSpan();

        SpannableString tos = new SpannableString(getString(R.string.terms_and_conditions_msau));

        // The span covers the entire terms string, from 0 to its length, so the whole phrase is
        // clickable.
        tos.setSpan(tosLinkSpan, 0, tos.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // expandTemplate puts the spanned terms text in place of the template's ^1 placeholder and
        // keeps the span.
        CharSequence termsText = TextUtils.expandTemplate(getString(R.string.accept_terms_and_conditions_msau), tos);

        binding.termsAndConditionsCheckBoxRegister.setButtonTintList(ContextCompat.getColorStateList(this, style.accentColor));

        binding.termsAndConditionsCheckBoxRegister.setLinkTextColor(ContextCompat.getColor(this, style.accentColor));
        binding.termsAndConditionsCheckBoxRegister.setText(termsText);

        // Without LinkMovementMethod, the ClickableSpan in the checkbox label would not receive
        // taps.
        binding.termsAndConditionsCheckBoxRegister.setMovementMethod(LinkMovementMethod.getInstance());
        binding.phoneNumEtRegister.addTextChangedListener(new PhoneNumberTextWatcher(this));
        binding.getCodeRegister.setOnClickListener(this::onGetCodeClicked);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume. If the permission is missing, the dialog is shown. If it is
        // granted, a dialog left open from an earlier resume is dismissed.
        if (!PermissionDialog.hasPermissions(this, permissions))
            permissionHelper.showDialog();
        else {
            Dialog dialog = permissionHelper.dialog;
            if (dialog != null && dialog.isShowing())
                permissionHelper.dialog.dismiss();
        }
    }

    public final void onRegistrationResult(ActivityResult result) {
        // Any other result code is ignored and this screen stays open.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The status observer is optional; the session still ends when none is set.
            if (MSAU.getInstance().getUserStatusObserver() != null)
                MSAU.getInstance().getUserStatusObserver().onStatusChanged(SessionState.LOGGED_IN);
            BaseSdkActivity.terminateSession(PhoneNumberActivity.this, SessionStatus.SESSION_COMPLETED);
        }
    }

}
