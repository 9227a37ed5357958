/*
 * Collects the Latin first name, last name and email for a certificate request, then sends the
 * user on to the next screen. onCreate fills the form from the IssueCertInfo passed in the intent,
 * where registration info held by MSAU can override it. onConfirmClicked writes the fields back
 * into that same object and validates it. Depending on the eKYC session, it then opens the
 * signature screen (request 201) or the processing screen (request 202). onActivityResult resumes
 * the flow after the signature step, and it passes result code 110 back up the stack from either
 * child.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import i2.UserOperationObserver;

import app.encoding.Base64Utils;

import org.elvatro.BaseSdkActivity;
import org.elvatro.ConfirmDialog;
import org.elvatro.DecryptAuthObserver;
import org.elvatro.EkycSessionHolder;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.NoOpBackCallback;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.UserAction;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.register.authenticate.processing.KeshavarziIssueCertProcessingActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public class IssueCertInfoSecondStepActivity extends BaseSdkActivity {

    /**
     * View holder built in onCreate from the inflated layout; every click handler reads the form
     * through it, so it is only usable after onCreate.
     */
    public DecryptAuthObserver binding;
    public final NoOpBackCallback backPressedCallback = new NoOpBackCallback();
    /**
     * Request object read from the intent in onCreate and then changed in place by onCreate,
     * onConfirmClicked and onActivityResult before it is forwarded.
     */
    public IssueCertInfo issueCertInfo;
    /**
     * Read first in onCreate, because the header title and the RESET_PIN visibility rules depend
     * on it.
     */
    public UserAction userAction;

    public final void onExitDialogResult(ConfirmDialog dialog,
                                         DialogResult dialogResult) {
        // Only an OK action ends the session with USER_SELECT_EXIT; any other action just closes
        // the dialog and leaves the user on the form.
        if (dialogResult.getDialogActionType() == UserDialogActionType.OK_PERFORMED) {
            terminateSession(IssueCertInfoSecondStepActivity.this, SessionStatus.USER_SELECT_EXIT);
        } else {
            dialog.dismiss();
        }

    }

    public final void showExitDialog() {
        final ConfirmDialog confirmDialog =
                new ConfirmDialog(this);

        confirmDialog.show(
                new SpannableString(
                        getString(R.string.are_you_exiting_certification_process_msau)),

                new SpannableString(
                        getString(R.string.after_exiting_process_can_continued_another_time_msau)),

                getString(R.string.msau_button_yes),
                getString(R.string.msau_button_no),
                R.drawable.circle_info_msau,
                new UserOperationObserver(this, confirmDialog, 1)
        );
        // The dialog is shown again after the content call; it does not rely on the first call to
        // display it.
        confirmDialog.show();
    }

    public final void onConfirmClicked(View view) {
        String name = binding.nameEt.getText().toString();
        String lastName = binding.familyEt.getText().toString();
        String email = binding.emailEt.getText().toString();

        // The values are read back even from hidden fields, and onCreate filled those fields from
        // issueCertInfo. So a hidden email keeps its incoming value and is not replaced with user
        // input.
        issueCertInfo.setFirstNameLatin(name);
        issueCertInfo.setLastNameLatin(lastName);
        issueCertInfo.setEmail(email);

        EkycSessionHolder ekycSessionHolder = ((MsauFactory) Factory.getInstance()).sessionHolder;
        try {
            // Validation reports failure by throwing MSAUSDKException, which the catch below shows
            // as an error dialog, so the user stays on this screen with their input intact.
            UserManager.getMSAUUserManagerInstance().getUserCertIssuer().checkIssueCertInfo(issueCertInfo);
            if (ekycSessionHolder.finished) {
                // A finished session goes through signature capture first. The request object is
                // not sent with this intent; it stays in issueCertInfo and is forwarded in
                // onActivityResult when request 201 returns.
                Intent intent = new Intent(this, HumanSignatureActivity.class);
                // Copies all incoming extras, including the original request under
                // USER_ISSUE_CERT_INFO_EXTRA_NAME, which the line below then overwrites with the
                // edited object.
                intent.putExtras(getIntent());
                startActivityForResult(intent, 201);
            } else {
                Intent intent = new Intent(this, KeshavarziIssueCertProcessingActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME", issueCertInfo);
                startActivityForResult(intent, 202);

            }
        } catch (MSAUSDKException e) {
            AndroidUIUtil.showErrorDialogUIThread(IssueCertInfoSecondStepActivity.this, e);
        }
    }

    public final void onCloseClicked(View view) {
        // Only the first two session kinds ask before leaving
        int ordinal = MSAU.getInstance().getMsauSession().ordinal();
        // For example, a session with ordinal 2 makes the back button do nothing at all, and the
        // user stays on the form.
        if (ordinal != 0 && ordinal != 1) {
            return;
        }
        showExitDialog();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 110 is checked before the request code, so it closes this screen whether it came
        // from the signature step (201) or from processing (202), and it passes the same code to
        // the caller.
        if (resultCode == 110) {
            setResult(110);
            finish();
            return;
        }

        // Only a successful signature step continues the flow. Other results from 201, and any
        // result from 202 other than 110, leave the user on this form.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            IUserPreference userPreference = UserManager.getInstance().getRegisteredUserPreference();
            // The signature is stored as Base64 in the registered user preference. When it is
            // absent, null is set explicitly so that no image from an earlier attempt remains on
            // the reused request object.
            if (userPreference.getPhysicalSignatureBase64BmpImage() != null) {
                byte[] base64Decoded = Base64Utils.decode(userPreference.getPhysicalSignatureBase64BmpImage());
                issueCertInfo.setHumanSignatureBitmapImage(base64Decoded);
            } else {
                issueCertInfo.setHumanSignatureBitmapImage(null);
            }

            Intent intent = new Intent(this, KeshavarziIssueCertProcessingActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME", issueCertInfo);
            startActivityForResult(intent, 202);

        }

    }

    // Looks up a child view of the layout and fails when it is missing
    private static View findRequiredView(View root, int id) {
        // Throws with the resource name, so a layout that lacks any expected view fails at once in
        // onCreate rather than later on a click.
        View found = h_2.o(root, id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAction = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");

        EdgeToEdge.enable(this);

        View root = getLayoutInflater().inflate(R.layout.activity_issue_cert_user_info_second_step_msau, null, false);
        TextView actionDescriptionTextview = (TextView) findRequiredView(root, R.id.actionDescriptionTextview);
        CustomButton confirm = (CustomButton) findRequiredView(root, R.id.confirm);
        EditText emailEt = (EditText) findRequiredView(root, R.id.email_et);
        // The results of these lookups are discarded; the calls only make sure the layout contains
        // these views.
        findRequiredView(root, R.id.email_ti);
        EditText familyEt = (EditText) findRequiredView(root, R.id.family_et);
        findRequiredView(root, R.id.family_ti);
        HeaderLayoutBinding header = HeaderLayoutBinding.bind(findRequiredView(root, R.id.header));
        EditText nameEt = (EditText) findRequiredView(root, R.id.name_et);
        findRequiredView(root, R.id.name_ti);
        findRequiredView(root, R.id.nestedScrollView);
        findRequiredView(root, R.id.timerTextView2);
        binding = new DecryptAuthObserver((ConstraintLayout) root, actionDescriptionTextview, confirm,
                emailEt, familyEt, header, nameEt);
        // Sets the content view before any view is styled or filled, so all later calls act on the
        // views that are on screen.
        setContentView(binding.rootView);

        this.getOnBackPressedDispatcher().addCallback(backPressedCallback);
        UiStyleConfiguration uiConfig = ((MsauFactory) Factory.getInstance())
                .sessionHolder
                .ekycSession;

        // userAction must be non-null here; an intent without USER_ACTION_EXTRA_NAME would fail at
        // this line.
        String userActionString = getString(userAction.titleResId);
        binding.header.title.setText(userActionString);
        binding.rootView.setBackgroundColor(
                getResources().getColor(uiConfig.pageBackgroundColor.intValue())
        );
        binding.header.backButton.setImageTintList(
                ContextCompat.getColorStateList(this, uiConfig.buttonBackgroundColor)
        );

        binding.confirm.setOnClickListener(this::onConfirmClicked);

        binding.header.backButton.setVisibility(View.VISIBLE);
        binding.header.backButton.setImageTintList(
                ContextCompat.getColorStateList(this, uiConfig.buttonBackgroundColor)
        );
        binding.header.backButton.setOnClickListener(this::onCloseClicked);

        binding.actionDescriptionTextview.setText(getString(R.string.msau_to_certification_issuance_enter_the_following_format, userActionString));
        // Must come before the pre-fill below, which changes this object; an intent without the
        // request extra would make those setters fail.
        issueCertInfo = (IssueCertInfo) getIntent().getSerializableExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME");

        if (MSAU.getInstance().getRegistrationInfo() != null && MSAU.getInstance().getRegistrationInfo().getIssueCertInfo() != null) {
            // A value from the registration info replaces the incoming one only when it is
            // non-null and non-empty. An empty registered email, for example, keeps the email that
            // came in the intent.
            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getFirstNameLatin() != null && !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getFirstNameLatin().isEmpty())
                issueCertInfo.setFirstNameLatin(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getFirstNameLatin());

            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getLastNameLatin() != null && !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getLastNameLatin().isEmpty())
                issueCertInfo.setLastNameLatin(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getLastNameLatin());
            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getEmail() != null && !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getEmail().isEmpty())
                issueCertInfo.setEmail(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getEmail());

        }

        // The email field is shown only when the session has skipConfirm set. The field is still
        // filled below even when it is hidden.
        if (((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession.skipConfirm) {
            binding.emailEt.setVisibility(View.VISIBLE);
        } else binding.emailEt.setVisibility(View.GONE);


        binding.nameEt.setText(issueCertInfo.getFirstNameLatin());
        binding.familyEt.setText(issueCertInfo.getLastNameLatin());
        binding.emailEt.setText(issueCertInfo.getEmail());


        // These lines run last so that RESET_PIN hides all three fields whatever was decided
        // above; for other actions each field keeps its current visibility.
        binding.emailEt.setVisibility(UserAction.RESET_PIN.equals(userAction) ? View.GONE : binding.emailEt.getVisibility());
        binding.nameEt.setVisibility(UserAction.RESET_PIN.equals(userAction) ? View.GONE : binding.nameEt.getVisibility());
        binding.familyEt.setVisibility(UserAction.RESET_PIN.equals(userAction) ? View.GONE : binding.familyEt.getVisibility());

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The login-expiry dialog is skipped only for RESET_PIN; every other action shows it on
        // each resume, including when the user comes back from a child screen.
        if (!UserAction.RESET_PIN.equals(userAction)) {
            showLoginExpiredDialog(IssueCertInfoSecondStepActivity.this);
        }
    }


}
