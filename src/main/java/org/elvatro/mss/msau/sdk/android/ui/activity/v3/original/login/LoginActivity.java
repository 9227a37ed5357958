/*
 * Runs the PIN login screen for a registered user and the start of its PIN reset paths. onCreate
 * inflates and binds the views and starts SDK initialization when the status is NOT_INITIALIZED.
 * It sends an unregistered user to phone number entry and wires the button, reset-PIN text and
 * back button listeners. submitPin reads the PIN and, if initialization has not settled, waits on
 * the shared initialization LiveData. loginWithPin then checks for a mandatory update before
 * handing the PIN to the authenticator. onOtpResult and onEkycResult both lead to
 * SetPinCodeActivity with the RESET_PIN action, and they share the OTP and eKYC tracking code
 * through fields.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;
import androidx.core.content.ContextCompat;

import org.elvatro.BackPressBlocker;
import org.elvatro.BaseSdkActivity;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.LoginBinding;
import org.elvatro.LoginInputWatcher;
import org.elvatro.LoginAuthenticateObserver;
import org.elvatro.MsauFactory;
import org.elvatro.PermissionDialog;
import org.elvatro.ResetPinCommitmentObserver;
import org.elvatro.SessionState;
import org.elvatro.SessionStatusNotifier;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.UserAction;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MsauInitializationStatus;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.UpdateActivityMsau;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.validation.InputValidation;
import org.elvatro.mss.msau.sdk.model.config.Severity;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;

import callbacks.LoginClickListener;
import callbacks.UserOperationObserver;

public class LoginActivity extends BaseSdkActivity {

    /**
     * Built in onCreate only after every required view is found, so it is null until then.
     */
    public LoginBinding binding;

    public PermissionDialog permissionHelper;

    /**
     * Checked again on every onResume, so the notification permission dialog reappears until the
     * permission is granted.
     */
    public final String[] permissions = { "android.permission.POST_NOTIFICATIONS" };

    /**
     * Set by onOtpResult and forwarded as OTP_EXTRA by both result handlers, so a later eKYC
     * result reuses the code from the earlier OTP result.
     */
    public String otpCode;

    /**
     * Set from the eKYC result; once non-null it makes onOtpResult skip the certificate info step
     * and go straight to setting the PIN.
     */
    public String ekycTrackingCode;

    /**
     * Starts true and is not changed in this class. While it stays true and no tracking code is
     * held, an OTP result first opens the certificate info step.
     */
    public boolean issueCertFirst = true;

    public final BackPressBlocker backPressedCallback = new BackPressBlocker();

    /**
     * The launchers are fields so they are registered while the activity is constructed, before it
     * starts, as the Activity Result API requires.
     */
    public final androidx.activity.result.ActivityResultLauncher setPinLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new UserOperationObserver(this, 0)
    );


    public final androidx.activity.result.ActivityResultLauncher issueCertLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new UserOperationObserver(this, 1)
    );

    public final androidx.activity.result.ActivityResultLauncher sessionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new UserOperationObserver(this, 2)
    );

    /**
     * Empty hook that onCreate calls after the binding exists and before setContentView, so a
     * subclass can make window calls that must come before content; LoginActivityPopup overrides
     * it.
     */
    public void configureLayout(LoginBinding binding) {
    }


    /**
     * Acts only on RESULT_OK and saves the returned OTP first, because both branches and any later
     * eKYC result forward it.
     */
    public final void onOtpResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            otpCode = result.getData().getStringExtra("OTP_EXTRA");
            IssueCertInfo issueCert = new IssueCertInfo();
            // For example, with issueCertFirst true and no tracking code, flow goes to the
            // certificate info step. With a tracking code already held, it goes straight to
            // SetPinCodeActivity, and a null code is sent as an empty string.
            if (!issueCertFirst || ekycTrackingCode != null) {
                Intent intent = new Intent(this, SetPinCodeActivity.class);
                intent.putExtra("USER_ACTION_EXTRA_NAME", UserAction.RESET_PIN);
                intent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", ekycTrackingCode == null ? "" : ekycTrackingCode);
                intent.putExtra("OTP_EXTRA", otpCode);
                setPinLauncher.launch(intent);
            } else {
                // When the registered phone number is one that InputValidation treats as a mock
                // number, the certificate info is prefilled with fixed sample values; otherwise an
                // empty IssueCertInfo is passed on.
                if (InputValidation.isMockPhoneNum(
                        UserManager.getMSAUUserManagerInstance()
                                .getRegisteredUserPreference().getPhoneNum()
                )) {
                    issueCert = new IssueCertInfo();
                    issueCert.setNationalId("1111111111");
                    issueCert.setBirthDayOfMonth(1);
                    issueCert.setBirthMonth(1);
                    issueCert.setBirthYear(1367);
                    issueCert.setNationalCardSerial("1G11111111");
                    issueCert.setFirstNameLatin("User");
                    issueCert.setLastNameLatin("Simulated");
                    issueCert.setEmail("sample@example.com");
                }
                Intent intent = new Intent(this, IssueCertInfoFirstStepActivity.class);
                intent.putExtra("USER_ACTION_EXTRA_NAME", UserAction.RESET_PIN);
                intent.putExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME", issueCert);
                issueCertLauncher.launch(intent);
            }
        }
    }

    /**
     * Stores the returned tracking code and opens the PIN-setting screen. The OTP it sends is
     * whatever onOtpResult saved earlier, which is null if no OTP result has arrived.
     */
    public final void onEkycResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            ekycTrackingCode = result.getData().getStringExtra("EKYC_TRACKING_CODE_EXTRA_NAME");
            Intent intent = new Intent(this, SetPinCodeActivity.class);
            intent.putExtra("USER_ACTION_EXTRA_NAME", UserAction.RESET_PIN);
            intent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", ekycTrackingCode == null ? "" : ekycTrackingCode);
            intent.putExtra("OTP_EXTRA", otpCode);
            setPinLauncher.launch(intent);
        }
    }

    /**
     * Only finishes this activity, unlike onExitClicked, which ends the session with a status.
     */
    public void cancel(View view) {
        finish();
    }

    /**
     * The user status observer is optional, so it is notified of LOGGED_IN only when one is set;
     * the session then ends as SESSION_COMPLETED.
     */
    public final void onLoginResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (MSAU.getInstance().getUserStatusObserver() != null) {
                MSAU.getInstance().getUserStatusObserver().onStatusChanged(SessionState.LOGGED_IN);
            }
            BaseSdkActivity.terminateSession(this, SessionStatus.SESSION_COMPLETED);
        }
    }

    public final void onConfirmClicked(View view) {
        submitPin();
    }

    /**
     * Shows the processing state on the confirm button before querying the reset-PIN commitment
     * status; the result goes to a ResetPinCommitmentObserver built on this activity.
     */
    public final void onResetPinClicked(View view) {
        showProcessing(binding.button);
        UserManager.getMSAUUserManagerInstance()
                .getResetPinCommitmentStatus(new ResetPinCommitmentObserver(this));
    }

    /**
     * Ends the whole session with USER_SELECT_EXIT rather than just closing this screen.
     */
    public final void onExitClicked(View view) {
        BaseSdkActivity.terminateSession(this, SessionStatus.USER_SELECT_EXIT);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the dialog style applies to the window.
        if (getIntent().getBooleanExtra("displayAsPopup", false)) {
            setTheme(R.style.MSS_Theme_Dialog);
        }
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Views are looked up one by one; the first missing one is reported after the lookups
        View rootView = getLayoutInflater().inflate(R.layout.activity_login_msau, null, false);
        int viewId = R.id.confirm;
        CustomButton confirmButton = (CustomButton) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
        if (confirmButton != null) {
            viewId = R.id.constraint;
            ConstraintLayout constraintLayout =
                    (ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
            if (constraintLayout != null) {
                viewId = R.id.header;
                View headerView = androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                if (headerView != null) {
                    HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                    viewId = R.id.imageView1;
                    // Some views, such as this logo and the phone number container, are only
                    // checked for presence and are not kept in the binding.
                    if ((MsauLogoImageView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId) != null) {
                        viewId = R.id.phone_num_tv;
                        TextView phoneNumText = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                        if (phoneNumText != null) {
                            viewId = R.id.phone_num_tv_container;
                            if ((CardView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId) != null) {
                                viewId = R.id.pin_code_et;
                                EditText pinCodeEditText =
                                        (EditText) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                                if (pinCodeEditText != null) {
                                    viewId = R.id.pin_code_ti;
                                    if ((MsauTextInputLayout) androidx.camera.core.impl.utils.h_2.o(rootView, viewId)
                                            != null) {
                                        viewId = R.id.resetPinTextView;
                                        TextView resetPinText =
                                                (TextView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                                        if (resetPinText != null) {
                                            viewId = R.id.subtitle;
                                            if ((TextView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId)
                                                    != null) {
                                                viewId = R.id.title;
                                                TextView titleText =
                                                        (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                                viewId);
                                                if (titleText != null) {
                                                    // Only the views held here are reachable through the
                                                    // binding; the root is cast to RelativeLayout, so
                                                    // the layout's root must be one.
                                                    binding = new LoginBinding((RelativeLayout) rootView,
                                                            confirmButton, constraintLayout, header, phoneNumText,
                                                            pinCodeEditText, resetPinText, titleText);
                                                    LiveData<Pair<MsauInitializationStatus, MSAUSDKException>>
                                                            initializationStatus = MSAU.initializationStatus;
                                                    // Only NOT_INITIALIZED starts initialization here; a
                                                    // missing value or an INITIALIZING state is left
                                                    // alone, and submitPin handles those later.
                                                    if (initializationStatus.getValue() != null &&
                                                            initializationStatus.getValue().first
                                                                    == MsauInitializationStatus.NOT_INITIALIZED)
                                                        MSAU.getInstance().initialize(this, null);
                                                    // A registered user sees the stored phone number;
                                                    // otherwise PhoneNumberActivity is started and this
                                                    // activity finishes.
                                                    if (MSAU.getInstance().getUserManager().isUserRegistered())
                                                        binding.phoneNumText.setText(
                                                                MSAU.getInstance().getUserManager()
                                                                        .getRegisteredUserPreference().getPhoneNum()
                                                        );
                                                    else {
                                                        Intent intent = new Intent(this, PhoneNumberActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                    // Built here with the notification permission
                                                    // strings; onResume decides each time whether to
                                                    // show or dismiss it.
                                                    permissionHelper = new PermissionDialog(
                                                            this, permissions,
                                                            getString(R.string.notif_permission_needed),
                                                            getString(R.string.notif_permission_desc)
                                                    );
                                                    // Must run before setContentView because the popup
                                                    // subclass calls requestWindowFeature, which Android
                                                    // only accepts before content is set.
                                                    configureLayout(binding);
                                                    setContentView(binding.rootView);
                                                    // While backPressedCallback is enabled, back presses
                                                    // go to it instead of the default behaviour that
                                                    // finishes the activity.
                                                    getOnBackPressedDispatcher().addCallback(backPressedCallback);
                                                    // The style values are resource IDs: a string ID for
                                                    // the product name and color IDs for the page
                                                    // background and the back button tint.
                                                    UiStyleConfiguration uiStyleConfiguration =
                                                            ((MsauFactory) Factory.getInstance())
                                                                    .sessionHolder.ekycSession;
                                                    binding.titleText.setText(
                                                            getString(uiStyleConfiguration.productNameFaId));
                                                    binding.constraintLayout.setBackgroundColor(
                                                            getResources().getColor(
                                                                    uiStyleConfiguration.pageBackgroundColor)
                                                    );
                                                    // The confirm button starts disabled; the three
                                                    // click listeners differ only by their numeric
                                                    // selector.
                                                    binding.button.disable();
                                                    binding.button.setOnClickListener(
                                                            new LoginClickListener(this, 0));
                                                    binding.resetPinText.setOnClickListener(
                                                            new LoginClickListener(this, 1));
                                                    // The header title is blanked and the back button is
                                                    // forced visible with the configured button color.
                                                    binding.header.title.setText("");
                                                    binding.header.backButton.setVisibility(View.VISIBLE);
                                                    binding.header.backButton
                                                            .setImageTintList(
                                                                    ContextCompat.getColorStateList(this,
                                                                            uiStyleConfiguration.buttonBackgroundColor)
                                                    );
                                                    binding.header.backButton.setOnClickListener(
                                                            new LoginClickListener(this, 2));
                                                    binding.pinCodeEditText.addTextChangedListener(
                                                            new LoginInputWatcher(this));
                                                    // Returning here is the only way past the nested
                                                    // lookups; every other path falls through to the
                                                    // exception below.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the ID of the lookup that failed. For example, if R.id.subtitle is
        // missing, every earlier view was found and the message names the subtitle resource.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Checks registration before touching the PIN field, so an unregistered user gets a toast and
     * no processing state.
     */
    public final void submitPin() {
        if (! MSAU.getInstance().getUserManager().isUserRegistered()) {
            Toast.makeText(this, R.string.msau_error_message_user_not_registered, Toast.LENGTH_SHORT).show();
            return;
        }
        assert binding.pinCodeEditText.getText() != null;
        // The PIN is trimmed and kept as a char array. For example, "  1234 " becomes the four
        // characters 1, 2, 3, 4, while a field of only spaces yields length 0 and the error
        // dialog.
        char[] passWordArr = binding.pinCodeEditText.getText().toString().trim().toCharArray();
        if (passWordArr.length == 0) {
            AndroidUIUtil.showErrorDialogUIThread(
                    this,
                    getString(R.string.msau_error_message_sign_request_empty_pincode)
            );
            return;
        }
        // Processing is shown only after the empty check, so it covers each of the three
        // initialization branches below.
        showProcessing(binding.button);
        LiveData<Pair<MsauInitializationStatus, MSAUSDKException>> initializationStatus = MSAU.initializationStatus;

        // INITIALIZED logs in at once. INITIALIZING, or no status yet, registers an observer
        // carrying the PIN so login can run once initialization settles. Any other state reports
        // ERROR_OCCURRED and shows the stored exception.
        if (initializationStatus.getValue() != null &&
                initializationStatus.getValue().first == MsauInitializationStatus.INITIALIZED)
            loginWithPin(passWordArr);
        else if (initializationStatus.getValue() == null ||
                initializationStatus.getValue().first == MsauInitializationStatus.INITIALIZING)
            initializationStatus.observe(
                    this,
                    new androidx.camera.core.imagecapture.h_2(
                            this,
                            24,
                            passWordArr
                    )
            );
        else {
            SessionStatusNotifier.notifySessionStatus(SessionStatus.ERROR_OCCURRED);
            AndroidUIUtil.showErrorDialogUIThread(this, initializationStatus.getValue().second);
        }
    }

    /**
     * Re-evaluated on every resume, so granting the permission in system settings dismisses a
     * dialog still showing on return.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (PermissionDialog.hasPermissions(this, permissions)) {
            Dialog dialog = permissionHelper.dialog;
            if (dialog != null && dialog.isShowing())
                permissionHelper.dialog.dismiss();
        }
        else
            permissionHelper.showDialog();
    }

    /**
     * Takes a status pair together with the PIN. INITIALIZED proceeds to loginWithPin and
     * NOT_INITIALIZED reports ERROR_OCCURRED with the stored exception; any other state does
     * nothing, so a later status can act.
     */
    public final void handleInitializationStatus(
            char[] passWordArr, Pair<MsauInitializationStatus,
            MSAUSDKException> initializationStatus
    ) {
        try {
            if (initializationStatus.first == MsauInitializationStatus.INITIALIZED) {
                loginWithPin(passWordArr);
            } else if (initializationStatus.first == MsauInitializationStatus.NOT_INITIALIZED) {
                SessionStatusNotifier.notifySessionStatus(SessionStatus.ERROR_OCCURRED);
                AndroidUIUtil.showErrorDialogUIThread(this, initializationStatus.second);
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so the screen stays as it is.
            Factory.getLogger().error("initializationStatus", e);
        }
    }

    /**
     * Rechecks INITIALIZED itself, so a call made before initialization finishes does nothing.
     */
    public final void loginWithPin(char[] passWordArr) {
        LiveData<Pair<MsauInitializationStatus, MSAUSDKException>> initializationStatus = MSAU.initializationStatus;
        if (initializationStatus.getValue() != null &&
                initializationStatus.getValue().first == MsauInitializationStatus.INITIALIZED) {
            // A mandatory update blocks login: the session status becomes VERSION_INCOMPATIBLE and
            // the update screen replaces this one. Any other severity lets the authenticator log
            // in with the PIN, and a LoginAuthenticateObserver receives the result.
            if (MSAU.requireUpdate().second == Severity.mandatory) {
                SessionStatusNotifier.notifySessionStatus(SessionStatus.VERSION_INCOMPATIBLE);
                Intent intent = new Intent(this, UpdateActivityMsau.class);
                startActivity(intent);
                finish();
            } else
                UserManager.getMSAUUserManagerInstance().getAuthenticator()
                        .login(passWordArr, new LoginAuthenticateObserver(this));
        }
    }

}
