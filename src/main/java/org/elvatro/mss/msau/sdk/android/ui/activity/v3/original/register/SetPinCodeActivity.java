/*
 * Screen where the user chooses and confirms a PIN code, either to finish registration or to reset
 * an existing PIN. onCreate inflates the layout, checks that each required child view is present,
 * builds a SetPinCodeBinding from them, registers the back-press callback and then calls
 * initViews. initViews loads the style from the session holder, reads the phone number, OTP,
 * signed MSISDN, tracking code and action from the launching intent, loads the PIN policy from the
 * remote configuration, and fills the labels from these values. submitPinCode compares the two
 * entries and, depending on the action, passes the PIN to the user manager along with an observer
 * that holds this activity. The uiStyle and userAction fields are set in initViews and read later
 * by the click handlers and the static colour helpers.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

import org.elvatro.BaseSdkActivity;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.SessionState;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;
import org.elvatro.mss.msau.sdk.model.domain.IMSAUUserManager;
import org.elvatro.PinCodeWatcher;
import org.elvatro.PinCodeTextWatcher;
import org.elvatro.SetPinBackPressCallback;
import org.elvatro.PinResetObserver;
import org.elvatro.PinRegistrationObserver;
import org.elvatro.SetPinCodeBinding;
import org.elvatro.UserAction;
import org.elvatro.ViewTintHelper;

public class SetPinCodeActivity extends BaseSdkActivity {
    /**
     * Used as the start offset in the getChars calls of submitPinCode, so each copy begins at the
     * first character of the field.
     */
    public static final int NO_VALUE = 0;
    /**
     * These four fields are filled from intent extras in initViews, so each is null when the
     * launching intent did not carry that extra.
     */
    public String msisdn;
    public String otp;
    public String ekycTrackingCode;
    public String signedMsisdn;
    /**
     * Selects the branch in submitPinCode by ordinal, and when it is RESET_PIN, cancelRegistration
     * skips the status notification.
     */
    public UserAction userAction;
    public UiStyleConfiguration uiStyle;
    /**
     * Supplies the minimum and maximum lengths, the policy title and the symbol requirement shown
     * by initViews.
     */
    public PincodePolicy pincodePolicy;
    /**
     * Assigned only on the success path of onCreate, just before initViews, so it is null until
     * every required view has been found.
     */
    public SetPinCodeBinding binding;
    /**
     * Created together with the activity and handed the activity itself; onCreate adds it to the
     * back-press dispatcher once the content view is set.
     */
    public final SetPinBackPressCallback backPressCallback = new SetPinBackPressCallback(this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Inflated with no parent and without attaching, and then installed as the content view
        // after all the checks pass.
        View rootView = getLayoutInflater().inflate(R.layout.activity_set_pin_code_msau, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported
        int viewId = R.id.btns_container;
        if ((LinearLayout) androidx.camera.core.impl.utils.h_2.o(rootView, viewId) != null) {
            viewId = R.id.edit_number;
            CardView editNumber = (CardView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
            if (editNumber != null) {
                viewId = R.id.header;
                View headerView = androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                if (headerView != null) {
                    // Wraps the header view so that initViews can reach its back button and title.
                    HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                    viewId = R.id.includes_symbols;
                    TextView includesSymbols = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                    if (includesSymbols != null) {
                        viewId = R.id.limitationCharactersTextview;
                        TextView limitationCharacters = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                viewId);
                        if (limitationCharacters != null) {
                            viewId = R.id.limitation_length;
                            TextView limitationLength = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                    viewId);
                            if (limitationLength != null) {
                                viewId = R.id.phone_num_tv;
                                TextView phoneNumber = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                        viewId);
                                if (phoneNumber != null) {
                                    viewId = R.id.pin_code_confirm_et;
                                    EditText pinCodeConfirm = (EditText) androidx.camera.core.impl.utils.h_2.o(rootView,
                                            viewId);
                                    if (pinCodeConfirm != null) {
                                        viewId = R.id.pin_code_confirm_ti;
                                        // The two input layouts and the timer view are required to
                                        // exist, but only their presence is checked and none of
                                        // them is kept.
                                        if ((MsauTextInputLayout) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                viewId) != null) {
                                            viewId = R.id.pin_code_et;
                                            EditText pinCode = (EditText) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                    viewId);
                                            if (pinCode != null) {
                                                viewId = R.id.pin_code_ti;
                                                if ((MsauTextInputLayout) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                        viewId) != null) {
                                                    viewId = R.id.sameness_of_repeating_the_password;
                                                    TextView samenessOfRepeating = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                            viewId);
                                                    if (samenessOfRepeating != null) {
                                                        viewId = R.id.set_pin_code;
                                                        CustomButton setPinCode = (CustomButton) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                                viewId);
                                                        if (setPinCode != null) {
                                                            viewId = R.id.textView;
                                                            MsauTextView textView = (MsauTextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                                    viewId);
                                                            if (textView != null) {
                                                                viewId = R.id.textView1;
                                                                TextView textView1 = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                                        viewId);
                                                                if (textView1 != null) {
                                                                    viewId = R.id.timerTextView2;
                                                                    if ((TimerTextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                                            viewId) != null) {
                                                                        // Casts the layout root to ConstraintLayout, so the
                                                                        // layout's top element must be one or this cast
                                                                        // throws.
                                                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                                                        // The binding receives the found views in this
                                                                        // constructor order, and initViews reads them
                                                                        // through the binding's fields.
                                                                        binding = new SetPinCodeBinding(root,
                                                                                editNumber, header, includesSymbols,
                                                                                limitationCharacters, limitationLength,
                                                                                phoneNumber, pinCodeConfirm, pinCode,
                                                                                samenessOfRepeating, setPinCode,
                                                                                textView, textView1);
                                                                        setContentView(root);
                                                                        // The callback is added after setContentView and
                                                                        // before initViews, so back presses are handled as
                                                                        // soon as the screen is shown.
                                                                        getOnBackPressedDispatcher().addCallback(backPressCallback);
                                                                        // initViews depends on binding, which is why it runs
                                                                        // only after the binding has been built.
                                                                        initViews();
                                                                        // Returning here skips the exception below, which is
                                                                        // reached only when some lookup returned null.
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
                }
            }
        }
        // viewId still holds the id of the first lookup that failed; for example, if the header is
        // absent, viewId is R.id.header and the message names that resource.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void initViews() {
        // The cast requires the factory instance to be an MsauFactory, and the session's style
        // supplies every colour and product name used on this screen.
        uiStyle = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        //Header
        binding.header.backButton.setVisibility(View.VISIBLE);
        // The back arrow uses the style's button colour, and tapping it leads to
        // cancelRegistration, which ends the screen.
        binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, uiStyle.buttonBackgroundColor));
        binding.header.backButton.setOnClickListener(v -> cancelRegistration(v));
        binding.header.title.setText("");

        binding.textView.setTextColor(getResources().getColor(uiStyle.buttonBackgroundColor));

        // Any of these extras that is missing stays null, and the null value is passed on to the
        // user manager in submitPinCode.
        msisdn = getIntent().getStringExtra("MSISDN_EXTRA");
        signedMsisdn = getIntent().getStringExtra("SIGNED_MSISDN_EXTRA");
        userAction = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
        otp = getIntent().getStringExtra("OTP_EXTRA");
        ekycTrackingCode = getIntent().getStringExtra("EKYC_TRACKING_CODE_EXTRA_NAME");

        binding.rootView.setBackgroundColor(getResources().getColor(uiStyle.pageBackgroundColor));

        pincodePolicy = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig()
                .getSecurityPolicy().getPincodePolicy();
        // The prompt is formatted with the product name resolved from the style's string resource
        // id.
        binding.textView1.setText(getString(R.string.please_select_suitable_pin_code_msau, getString(uiStyle.productNameFaId)));
        // The policy type's title is localised through a string producer created by the factory,
        // not read from resources.
        binding.limitationCharactersTextview.setText(Factory.getInstance().createStringProducerInstance()
                .getLocalString(pincodePolicy.getPincodePolicyType().getPolicyTitle()));
        binding.phoneNumTv.setText(msisdn);

        // The number can only be edited when no phone number came with the registration info
        boolean numberEditable;
        // The number is locked only when registration info exists and carries a non-empty phone
        // number; if the info or its number is null or empty, editing stays enabled.
        if (MSAU.getInstance().getRegistrationInfo() != null
                && MSAU.getInstance().getRegistrationInfo().getPhoneNumber() != null
                && !MSAU.getInstance().getRegistrationInfo().getPhoneNumber().isEmpty()) {
            numberEditable = false;
        } else {
            numberEditable = true;
        }

        if (!numberEditable) {
            Drawable img = androidx.camera.core.impl.utils.h_2.r(this, R.drawable.call_msau);
            binding.phoneNumTv.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }

        Drawable img = androidx.camera.core.impl.utils.h_2.r(this, R.drawable.call_msau);
        binding.phoneNumTv.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        binding.phoneNumTv.setTextColor(ContextCompat.getColor(this, uiStyle.buttonBackgroundColor));
        ViewTintHelper.applyTint(binding.phoneNumTv, ContextCompat.getColor(this, uiStyle.buttonBackgroundColor));
        // Disabling the edit card is the only place where numberEditable changes behaviour; the
        // phone drawable and colours are set either way.
        binding.editNumber.setEnabled(numberEditable);

        // The format string receives the policy's minimum and maximum lengths, and the resulting
        // text goes through convertToPersianNum before display; with limits of 4 and 6, both
        // numbers appear in the converted text.
        binding.limitationLength.setText(
                TextUtils.getInstance().convertToPersianNum(
                        getString(R.string.limitation_length_msau, pincodePolicy.getMinLen(),
                                pincodePolicy.getMaxLen())));
        binding.setPinCode.setOnClickListener(v -> submitPinCode(v));
        // The hint about symbols appears only when the policy type requires a symbol; otherwise it
        // is removed from the layout with GONE.
        if (pincodePolicy.getPincodePolicyType().isSymbolRequired()) {
            binding.includesSymbols.setVisibility(View.VISIBLE);
        } else {
            binding.includesSymbols.setVisibility(View.GONE);
        }

        // The watchers are attached last, after pincodePolicy and uiStyle are set, and each
        // receives this activity.
        binding.pinInput.addTextChangedListener(new PinCodeWatcher(this));
        binding.pinCodeConfirmEt.addTextChangedListener(new PinCodeTextWatcher(this));
    }

    /**
     * Reports REGISTRATION_CANCELLED only when a status observer is set and the flow is not a PIN
     * reset, then closes the screen with RESULT_CANCELED.
     */
    public final void cancelRegistration(View view) {
        if (MSAU.getInstance().getUserStatusObserver() != null && userAction != UserAction.RESET_PIN) {
            MSAU.getInstance().getUserStatusObserver().onStatusChanged(SessionState.REGISTRATION_CANCELLED);
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Copies both fields into char arrays, stops with an error dialog when they differ, and
     * otherwise starts the request that matches userAction.
     */
    public final void submitPinCode(View v) {
        // The array is sized to the field's current length, so getChars copies the entire text
        // from offset 0 to its end.
        char[] enterCharArray = new char[binding.pinInput.getText().length()];
        binding.pinInput.getText().getChars(NO_VALUE, enterCharArray.length, enterCharArray, NO_VALUE);

        char[] reEnterCharArray = new char[binding.pinCodeConfirmEt.getText().length()];
        binding.pinCodeConfirmEt.getText().getChars(NO_VALUE, reEnterCharArray.length, reEnterCharArray, NO_VALUE);

        // Arrays.equals compares both length and content, so two empty entries count as equal and
        // are passed on; a mismatch returns before any request is made.
        if (!Arrays.equals(enterCharArray, reEnterCharArray)) {
            AndroidUIUtil.showErrorDialogUIThread(SetPinCodeActivity.this, getString(R.string.msau_error_message_pincode_confirm_not_equal));
            return;
        }

        // Only ordinals 0, 1 and 2 start a request; any other value leaves the button in its
        // current state and does nothing.
        switch (userAction.ordinal()) {
            case 0:
                // Register with the OTP
                IMSAUUserManager userManagerInstance =
                        UserManager.getMSAUUserManagerInstance();
                // The processing state is shown on the submit button before the asynchronous call
                // starts, and each branch does the same.
                showProcessing(binding.setPinCode);
                // The same enterCharArray is given both to the user manager and to the observer,
                // which also receives this activity.
                userManagerInstance.registerByOtp(msisdn, otp, enterCharArray,
                        new PinRegistrationObserver(SetPinCodeActivity.this, enterCharArray));

                break;
            case 1:
                // Register with the signed MSISDN
                IMSAUUserManager userManagerInstance1 =
                        UserManager.getMSAUUserManagerInstance();
                showProcessing(binding.setPinCode);
                // Uses the signed MSISDN from the intent in place of the OTP.
                userManagerInstance1
                        .registerBySignedMsisdn(msisdn, signedMsisdn, enterCharArray,
                                new PinRegistrationObserver(SetPinCodeActivity.this, enterCharArray));

                break;

            case 2:
                // Reset the pin code
                IMSAUUserManager userManagerInstance2 =
                        UserManager.getMSAUUserManagerInstance();
                showProcessing(binding.setPinCode);
                // The reset passes the OTP and the eKYC tracking code with the PIN and does not
                // send the phone number.
                userManagerInstance2.resetPincode(otp, enterCharArray, ekycTrackingCode,
                        new PinResetObserver(SetPinCodeActivity.this, enterCharArray));

                break;
        }
    }

    /**
     * Sets the view's text and tint to the fixed gray colour resource.
     */
    public static void applyGrayColor(SetPinCodeActivity setPinCodeActivity, TextView view) {
        view.setTextColor(setPinCodeActivity.getResources().getColor(R.color.gray_msau));
        ViewTintHelper.applyTint(view, setPinCodeActivity.getResources().getColor(R.color.gray_msau));
    }

    /**
     * Reads uiStyle from the given activity, so it works only after initViews has set that field;
     * otherwise it throws on a null style.
     */
    public static void applyButtonColor(SetPinCodeActivity setPinCodeActivity, TextView view) {
        view.setTextColor(setPinCodeActivity.getResources().getColor(setPinCodeActivity.uiStyle.buttonBackgroundColor));
        ViewTintHelper.applyTint(view, setPinCodeActivity.getResources().getColor(setPinCodeActivity.uiStyle.buttonBackgroundColor));
    }
}
