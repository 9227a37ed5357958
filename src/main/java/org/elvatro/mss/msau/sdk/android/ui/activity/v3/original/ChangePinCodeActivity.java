/*
 * Implements a change-PIN screen that checks three entries against each other before asking the
 * user manager to change the PIN. onCreate builds a binding and loads the PIN policy from the
 * remote SDK configuration. It shows the policy's minimum and maximum length in Persian digits and
 * shows the symbol hint only when the policy type requires symbols. ChangePinTextWatcher instances
 * are attached to the new and confirm fields. On confirm, onSubmitClick reads all three fields as
 * char arrays and stops at the first failing rule with an error dialog; otherwise it shows
 * processing and sends the change with a ChangePinResultObserver. Each resume re-runs the base
 * class's login-expired dialog check.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Array;
import java.util.Arrays;

import org.elvatro.BaseSdkActivity;
import org.elvatro.ChangePinBinding;
import org.elvatro.ChangePinResultObserver;
import org.elvatro.ChangePinTextWatcher;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;

public class ChangePinCodeActivity extends BaseSdkActivity {
    /**
     * Loaded once in onCreate from the remote configuration. It supplies the length limits and the
     * symbol requirement shown on screen.
     */
    public PincodePolicy pincodePolicy;
    public UiStyleConfiguration theme;
    /**
     * Holds the confirm button, header, the three hint texts, the three PIN edit texts and the
     * sameness text. The three text input layouts and the timer view are checked but not kept.
     */
    public ChangePinBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View rootView = getLayoutInflater().inflate(R.layout.activity_change_pin_code_msau, null, false);
        // Look up each required view; the first missing one is reported by its resource name
        int viewId = R.id.confirm;
        CustomButton confirmButton = (CustomButton) h_2.o(rootView, viewId);
        if (confirmButton != null) {
            viewId = R.id.header;
            View headerView = h_2.o(rootView, viewId);
            if (headerView != null) {
                HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                viewId = R.id.includes_symbols;
                TextView symbols = (TextView) h_2.o(rootView, viewId);
                if (symbols != null) {
                    viewId = R.id.limitationCharactersTextview;
                    TextView limitationCharacters = (TextView) h_2.o(rootView, viewId);
                    if (limitationCharacters != null) {
                        viewId = R.id.limitation_length;
                        TextView limitationLength = (TextView) h_2.o(rootView, viewId);
                        if (limitationLength != null) {
                            viewId = R.id.new_pin_code_confirm_et;
                            EditText confirmPinCodeEditText = (EditText) h_2.o(rootView, viewId);
                            if (confirmPinCodeEditText != null) {
                                viewId = R.id.new_pin_code_confirm_ti;
                                if ((MsauTextInputLayout) h_2.o(rootView, viewId) != null) {
                                    viewId = R.id.new_pin_code_et;
                                    EditText newPinCodeEditText = (EditText) h_2.o(rootView, viewId);
                                    if (newPinCodeEditText != null) {
                                        viewId = R.id.new_pin_code_ti;
                                        if ((MsauTextInputLayout) h_2.o(rootView, viewId) != null) {
                                            viewId = R.id.pin_code_et;
                                            EditText pinCodeEditText = (EditText) h_2.o(rootView, viewId);
                                            if (pinCodeEditText != null) {
                                                viewId = R.id.pin_code_ti;
                                                if ((MsauTextInputLayout) h_2.o(rootView, viewId) != null) {
                                                    viewId = R.id.sameness_of_repeating_the_password;
                                                    TextView samenessText = (TextView) h_2.o(rootView, viewId);
                                                    if (samenessText != null) {
                                                        viewId = R.id.timerTextView2;
                                                        if ((TimerTextView) h_2.o(rootView, viewId) != null) {
                                                            // The root must be a ConstraintLayout for this cast,
                                                            // and it becomes both the binding root and the
                                                            // content view.
                                                            ConstraintLayout root = (ConstraintLayout) rootView;
                                                            binding = new ChangePinBinding(root, confirmButton, header,
                                                                    symbols, limitationCharacters, limitationLength,
                                                                    confirmPinCodeEditText, newPinCodeEditText,
                                                                    pinCodeEditText, samenessText);
                                                            setContentView(root);
                                                            theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                                                            pincodePolicy = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy();
                                                            binding.header.title.setText(getString(R.string.change_pin_code_msau));
                                                            binding.root.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
                                                            binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this,theme.buttonBackgroundColor));
                                                            // The back button forwards to the back dispatcher,
                                                            // so tapping it behaves the same as a system back
                                                            // press.
                                                            binding.header.backButton.setOnClickListener(v -> onBackClick2(v));
                                                            binding.header.backButton.setVisibility(View.VISIBLE);
                                                            // Logo and subtitle are hidden, leaving only the
                                                            // back button and the title in the header.
                                                            binding.header.logo.setVisibility(View.GONE);
                                                            binding.header.subtitle.setVisibility(View.GONE);
                                                            binding.confirmButton.setOnClickListener(v -> onSubmitClick(v));
                                                            // The length-limit string is formatted with the
                                                            // policy's min and max first, then its digits are
                                                            // converted. For example, min 4 and max 8 put 4 and
                                                            // 8 into the string, and both are turned into
                                                            // Persian numerals.
                                                            binding.limitationLength.setText(TextUtils.getInstance().convertToPersianNum(getString(R.string.limitation_length_msau, pincodePolicy.getMinLen(), pincodePolicy.getMaxLen())));
                                                            // The symbol hint is shown only when the policy type
                                                            // requires symbols; otherwise it takes no layout
                                                            // space.
                                                            if (pincodePolicy.getPincodePolicyType().isSymbolRequired())
                                                                binding.symbols.setVisibility(View.VISIBLE);
                                                            else
                                                                binding.symbols.setVisibility(View.GONE);
                                                            // Two separate watcher instances are attached, one
                                                            // to the new-PIN field and one to the confirm field;
                                                            // the current-PIN field gets no watcher.
                                                            binding.newPinCodeEditText.addTextChangedListener(new ChangePinTextWatcher(this));
                                                            binding.confirmPinCodeEditText.addTextChangedListener(new ChangePinTextWatcher(this));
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
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Back button handler: forwards to the dispatcher so registered back callbacks and default
     * finishing apply.
     */
    public final void onBackClick2(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Checks the three entries in a fixed order: none empty, new differs from old, confirm equals
     * new. Only when all three pass is the change request sent.
     */
    public final void onSubmitClick(View v) {

        // Each entry is read as a char array rather than a String and is passed to changePincode
        // in that form.
        char[] oldPin = AndroidUIUtil.getEditTextCharArray(binding.pinCodeEditText);
        char[] newPin = AndroidUIUtil.getEditTextCharArray(binding.newPinCodeEditText);
        char[] confirmNewPin = AndroidUIUtil.getEditTextCharArray(binding.confirmPinCodeEditText);

        // A null array is treated as length 0, so a null field and a blank field both count as
        // empty. For a char array, Array.getLength equals its length.
        int oldPinLength = oldPin == null ? 0 : Array.getLength(oldPin);
        int newPinLength = newPin == null ? 0 : Array.getLength(newPin);
        int confirmPinLength = confirmNewPin == null ? 0 : Array.getLength(confirmNewPin);

        boolean passwordEmpty = oldPinLength == 0;
        boolean newPasswordEmpty = newPinLength == 0;
        boolean newPasswordConfirmEmpty = confirmPinLength == 0;

        // One general error covers any empty field. For example, old "1234" with empty new and
        // confirm fields gives the fill-all-fields message, and no other rule is checked.
        if (passwordEmpty || newPasswordEmpty || newPasswordConfirmEmpty) {
            AndroidUIUtil.showErrorDialogUIThread(this, getResources().getString(R.string.msau_error_message_common_fill_all_fields));
            return;
        }

        // Arrays.equals compares contents. Old "1234" and new "1234" fail here even if the confirm
        // field differs, because this rule is checked before the confirmation match.
        if (Arrays.equals(oldPin, newPin)) {
            AndroidUIUtil.showErrorDialogUIThread(this, getResources().getString(R.string.msau_error_message_pincode_are_equal_old));
            return;
        }

        // For example, new "1234" with confirm "1243" differs at index 2 and shows the
        // confirm-mismatch error.
        if (!Arrays.equals(newPin, confirmNewPin)) {
            AndroidUIUtil.showErrorDialogUIThread(this, getResources().getString(R.string.msau_error_message_pincode_confirm_not_equal));
            return;
        }
        // The processing state is set on the confirm button before the call, and
        // ChangePinResultObserver receives the outcome.
        showProcessing(binding.confirmButton);
        UserManager.getMSAUUserManagerInstance().changePincode(oldPin, newPin, new ChangePinResultObserver(this));
    }

    @Override
    public final void onResume() {
        // The superclass resume runs first; then the base class's login-expired check runs on
        // every return to this screen.
        super.onResume();
        showLoginExpiredDialog(this);

    }
}
