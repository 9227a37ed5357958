/*
 * Collects a national ID, a national-card serial and a birth date, checks them, and then hands the
 * data to an eKYC provider whose outcome ends the session, returns a tracking code to the caller,
 * or opens the second step. onCreate builds the binding, reads the user action and cert info from
 * the intent, and setupViews fills the fields. submitForm copies field text into certInfo,
 * validates it, classifies the serial and may show dialogs; it then reaches checkAgeAndProceed and
 * startEkycProvider, with results coming back through handleEkycResult. ekycState is written from
 * several paths, including the helper objects given this activity, and each error path sets it
 * back to 0.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.elvatro.BaseSdkActivity;
import org.elvatro.MsauFactory;
import org.elvatro.EkycSessionHolder;
import org.elvatro.android.persiandatepicker.PersianDatePickerDialog;
import org.elvatro.android.persiandatepicker.util.PersianHelper;
import org.elvatro.IssueCertBackCallback;
import org.elvatro.EkycResultHandler;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.ErrorClearingWatcher;
import org.elvatro.BirthDatePickerListener;
import org.elvatro.IssueCertEkycObserver;
import org.elvatro.BirthDateConfirmDialog;
import org.elvatro.TimeoutTask;
import org.elvatro.ValidationResult;
import org.elvatro.RangeValidator;
import org.elvatro.Screen;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.IssueCertFirstStepBinding;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycResult;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycUserInfo;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.ICustomEkycProvider;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IEkycProvider;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.config.types.DateEntryType;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauDateEditText;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.validation.InputValidation;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;
import org.elvatro.NationalCardSerialConfirmDialog;
import org.elvatro.NationalCardSerialWarningDialog;
import org.elvatro.IdentifierClassifier;
import org.elvatro.UserAction;

/**
 * Activity that holds one IssueCertInfo for its lifetime and updates it from the form fields, the
 * dialogs and the date picker before the data goes to the chosen provider.
 */
public class IssueCertInfoFirstStepActivity extends BaseSdkActivity {

    /**
     * Null until every required view in onCreate has been found, so every method that reads
     * binding must run after onCreate has completed.
     */
    public IssueCertFirstStepBinding binding;

    /**
     * Built with this activity and added to the back dispatcher in onCreate, after setContentView.
     */
    public final IssueCertBackCallback backPressedCallback = new IssueCertBackCallback(this);
    /**
     * Volatile, so a value written on one thread is seen by reads on another. This file writes 0
     * at start and on each error, 1 when a provider is started, and 4 when a recorded video is
     * handed to the embedded provider.
     */
    public volatile int ekycState = 0;
    /**
     * Taken from the intent extra in onCreate; later overwritten by values from registration info,
     * the form fields and the dialogs.
     */
    public IssueCertInfo certInfo;
    /**
     * Chosen in startEkycProvider; while it is null, handleEkycResult does nothing.
     */
    public IEkycProvider ekycProvider;
    /**
     * Read from the intent in onCreate. Its stringResId gives the header title, and RESET_PIN
     * changes both how results are delivered and what onResume does.
     */
    public UserAction userAction;
    private static final Pattern NATIONAL_CARD_SERIAL_REGEX = Pattern.compile(
            "^(\\d[A-Z]\\d{8}|\\d{10})$");
    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as the result API requires; every result is routed to handleEkycResult.
     */
    public final ActivityResultLauncher<Intent> ekycLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleEkycResult);


    /**
     * Splits on the provider type. A custom provider result is used only when its result code
     * equals the provider's request code, and any other code is ignored. An embedded provider
     * result is checked for an error extra and a recorded video.
     */
    public final void handleEkycResult(ActivityResult result) {
        if (ekycProvider != null) {
            if (ekycProvider instanceof ICustomEkycProvider customProvider) {
                if (customProvider.getRequestCode() == result.getResultCode()) {
                    // The custom provider turns the raw result code and data into an EkycResult
                    // itself.
                    EkycResult ekycResult = ((ICustomEkycProvider) ekycProvider).onActivityResult(
                            IssueCertInfoFirstStepActivity.this, result.getResultCode(), result.getData());
                    // When an error type is present, only a toast is shown and ekycState is reset;
                    // certInfo is left unchanged.
                    if (ekycResult.getEkycAuthErrorType() != null) {
                        showEkycError(ekycResult.getEkycAuthErrorType());
                        return;
                    }
                    String ekycTrackingCode = ekycResult.getTrackingReceipt();
                    // A session whose only screen is EKYC ends right away as completed; the
                    // tracking code is not stored in certInfo on this path.
                    if (MSAU.getInstance().getMsauSession() == Screen.EKYC) {
                        BaseSdkActivity.terminateSession(this, SessionStatus.SESSION_COMPLETED);
                    } else {
                        certInfo.setEkycTrackingCode(ekycTrackingCode);
                        // For a PIN reset the tracking code goes back to the caller as a result
                        // extra instead of opening the next step.
                        if (UserAction.RESET_PIN.equals(userAction)) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", ekycTrackingCode);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        } else {
                            // The second step gets the tracking code plus every extra from this
                            // activity's intent. Calling finish means back navigation from there
                            // does not return to this form.
                            Intent intentIssue = new Intent(IssueCertInfoFirstStepActivity.this,
                                    IssueCertInfoSecondStepActivity.class);
                            intentIssue.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", ekycTrackingCode);
                            intentIssue.putExtras(getIntent());
                            startActivity(intentIssue);
                            finish();
                        }
                    }
                }
            } else {

                if (ekycProvider instanceof IMssEmbeddedEkycProvider embeddedProvider) {
                    // The error extra is read only when the data exists, has extras and contains
                    // the key; in every other case error is null.
                    var error = result.getData() != null && result.getData().getExtras() != null &&
                            result.getData().hasExtra("EKYC_ERROR") ?
                            (EkycErrorType) result.getData().getSerializableExtra("EKYC_ERROR") :
                            null;

                    // Success needs both RESULT_OK and no error extra. Example: RESULT_OK with an
                    // error extra fails this test and also the RESULT_CANCELED test, so it ends in
                    // UNKNOWN_ERROR.
                    if (result.getResultCode() == Activity.RESULT_OK && error == null) {
                        IUserPreference prefs = UserManager.getInstance().getRegisteredUserPreference();
                        EkycUserInfo userInfo =
                                new EkycUserInfo(certInfo, prefs.getPhoneNum());
                        File videoFile;
                        if (result.getData() != null && result.getData().getExtras() != null &&
                                result.getData().hasExtra("EKYC_RECORDED_VIDEO_FILE")) {
                            videoFile =
                                    (File) result.getData().getSerializableExtra("EKYC_RECORDED_VIDEO_FILE");
                        } else {
                            videoFile = null;
                        }
                        // The video file must be present and exist on disk. The handler returned
                        // by the provider and the TimeoutTask (state 4) share the same
                        // EkycResultHandler, so both report to one place.
                        if (videoFile != null && videoFile.exists()) {
                            ekycState = 4;
                            showProcessing(binding.confirmButton);
                            EkycResultHandler resultHandler = new EkycResultHandler(IssueCertInfoFirstStepActivity.this,
                                    videoFile);
                            embeddedProvider.onVideoCaptured(this,
                                    userInfo, videoFile, resultHandler);
                            new TimeoutTask(this, 4, resultHandler).execute();
                        } else {
                            // Without a usable video, touches are allowed on the window again and
                            // the button is reset before the parse error is shown.
                            CustomButton confirmButton = binding.confirmButton;
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            confirmButton.setProcessed();
                            showEkycError(EkycErrorType.EKYC_TEST_VIDEO_PARSE_PROBLEM);
                        }
                    } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        showEkycError(EkycErrorType.USER_CANCELED);
                    } else {
                        showEkycError(EkycErrorType.UNKNOWN_ERROR);
                    }

                }
            }
        }
    }

    /**
     * Picks one configured provider at random and starts it, either as a separate activity or
     * through the embedded prepare call.
     */
    public final void startEkycProvider() {
        IUserPreference prefs = UserManager.getInstance().getRegisteredUserPreference();
        EkycUserInfo userInfo =
                new EkycUserInfo(certInfo, prefs.getPhoneNum());
        // Cleared first so a failed pick leaves null rather than the previous provider.
        ekycProvider = null;
        try {
            List providers = ((MsauFactory) Factory.getInstance()).sessionHolder.providers;
            // Example: with 3 providers and nextInt returning -7, abs gives 7 and 7 % 3 = 1, so
            // the second provider is used. With an empty list the modulo throws
            // ArithmeticException, which is caught, and the provider stays null.
            int index = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % providers.size();
            ekycProvider = (IEkycProvider) providers.get(index);
        } catch (Exception ignored) {
        }
        // Set before either branch runs, so it is 1 even when no provider was found and nothing
        // starts.
        ekycState = 1;
        // The custom provider builds its own intent; this activity's extras are added and the
        // launch goes through ekycLauncher, so the result returns to handleEkycResult.
        if (ekycProvider instanceof ICustomEkycProvider) {
            Intent ekycActivityIntent =
                    ((ICustomEkycProvider) ekycProvider).createCustomEkycActivityIntent(this, userInfo);
            ekycActivityIntent.putExtras(getIntent());
            ekycLauncher.launch(ekycActivityIntent);
        } else if (ekycProvider instanceof IMssEmbeddedEkycProvider) {
            // The embedded path shows processing on the button and gives the same
            // IssueCertEkycObserver to both the provider and a TimeoutTask with state 1.
            showProcessing(binding.confirmButton);
            IMssEmbeddedEkycProvider embeddedProvider =
                    (IMssEmbeddedEkycProvider) ekycProvider;
            IssueCertEkycObserver ekycObserver = new IssueCertEkycObserver(this);
            embeddedProvider.prepareEkycSettings(this, userInfo, ekycObserver);
            new TimeoutTask(this, 1, ekycObserver).execute();
        }
    }

    /**
     * Reads the form into certInfo, validates it, and routes by serial class to proceeding, a
     * confirm dialog, a warning dialog or an error message.
     */
    public final void submitForm() {
        String id = binding.nationalCodeEditText.getText().toString();
        String nationalCardSerial = binding.nationalCardSerialEditText.getText().toString();
        certInfo.setNationalId(id);
        certInfo.setNationalCardSerial(nationalCardSerial);
        try {
            // Both values are stored again after passing through PersianHelper.toEnglishNumber,
            // and these are the values validateInputs and the classifier see.
            certInfo.setNationalId(PersianHelper.toEnglishNumber(binding.nationalCodeEditText.getText().toString()));
            certInfo.setNationalCardSerial(PersianHelper.toEnglishNumber(binding.nationalCardSerialEditText.getText().toString()));

            // Only keyboard entry reads the date from the date field here; in picker mode certInfo
            // keeps the date set elsewhere.
            if (DateEntryType.KEYBOARD.equals(((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession.dateEntryType)) {
                int birthYear = 0;
                try {
                    // A part that fails to parse stays 0, which validateInputs then rejects,
                    // because 0 is outside each allowed range.
                    birthYear = Integer.parseInt(String.valueOf(binding.birthDateEditText.getYear()));
                } catch (NumberFormatException ignored) {
                }
                certInfo.setBirthYear(birthYear);
                int birthMonth = 0;
                try {
                    birthMonth = Integer.parseInt(String.valueOf(binding.birthDateEditText.getMonth()));
                } catch (NumberFormatException ignored) {
                }
                certInfo.setBirthMonth(birthMonth);
                int birthDay = 0;
                try {
                    birthDay = Integer.parseInt(String.valueOf(binding.birthDateEditText.getDay()));
                } catch (NumberFormatException ignored) {
                }
                certInfo.setBirthDayOfMonth(birthDay);

            }

            // checkEkycInfo runs only after every field passes and may throw MSAUSDKException,
            // which is caught below.
            if (validateInputs()) {
                UserManager.getMSAUUserManagerInstance().getUserCertIssuer()
                        .checkEkycInfo(certInfo);
                // Class 1 proceeds at once. Class 3 asks for confirmation and proceeds on OK.
                // Class 2 shows a warning whose result replaces the serial and proceeds. Classes 4
                // and 5 only set an error on the field.
                int serialType = IdentifierClassifier.classify(certInfo.getNationalCardSerial());
                switch (serialType) {
                    case 1:
                        checkAgeAndProceed();
                        break;
                    case 3:
                        NationalCardSerialConfirmDialog serialConfirmDialog =
                                new NationalCardSerialConfirmDialog(this);
                        serialConfirmDialog.showSerials(certInfo.getNationalCardSerial(),
                                dialogResult -> onCompletionDialogResult(dialogResult));
                        serialConfirmDialog.show();
                        break;
                    case 2:
                        NationalCardSerialWarningDialog warningDialog =
                                new NationalCardSerialWarningDialog(this);
                        warningDialog.showWarning(certInfo.getNationalCardSerial(), dialogResult -> onCardSerialDialogResult(dialogResult));
                        warningDialog.show();
                        // falls through: the serial error is shown as well
                    case 4:
                    case 5:
                        TextInputLayout nationalCardSerialInputLayout = binding.nationalCardSerialInputLayout;
                        // Reached with serialType 2, 4 or 5, and each of these has its own message
                        // for the serial field.
                        String errorMessage = switch (serialType) {
                            case 1 -> "سریال معتبر است";
                            case 2 -> "سریال کارت ملی بایستی ۱۰ رقم باشد";
                            case 3 -> "سریال کارت ملی معمولا با حرف بزرگ انگلیسی ایست";
                            case 4 ->
                                    "سریال کارت ملی معتبر نیست.\n* نکات مهم:\n- سریال پشت کارت ملی هوشمند شامل 9 رقم و یک حرف انگلیسی است (مانند: 2G12345678).\n- در صورت نداشتن کارت ملی هوشمند، کد رهگیری 10 رقمی (رسید ثبت‌نام کارت ملی) را وارد کنید.";
                            case 5 -> "سریال کارت ملی را وارد کنید";
                            default -> throw new IllegalStateException();
                        };
                        nationalCardSerialInputLayout.setError(errorMessage);
                        break;
                }
            }
        } catch (MSAUSDKException e) {
            // Any MSAUSDKException from the try block, including one from checkEkycInfo, is shown
            // as an error dialog.
            AndroidUIUtil.showErrorDialogUIThread(this, e);
        }
    }

    /**
     * The serial carried in the warning dialog's extra replaces the stored serial and the field
     * text, and the flow then proceeds without running validateInputs or the classifier again.
     */
    public final void onCardSerialDialogResult(DialogResult dialogResult) {
        certInfo.setNationalCardSerial((String) dialogResult.getExtra());
        binding.nationalCardSerialEditText.setText(certInfo.getNationalCardSerial());
        checkAgeAndProceed();
    }

    /**
     * Only an OK action continues; any other action leaves the user on the form.
     */
    public final void onCompletionDialogResult(DialogResult dialogResult) {
        if (dialogResult.getDialogActionType() == UserDialogActionType.OK_PERFORMED) {
            checkAgeAndProceed();
        }
    }

    /**
     * Called from the birth-date confirm dialog; OK starts the provider even though the age was
     * outside 15 to 80.
     */
    public final void onDialogConfirmed(DialogResult dialogResult) {
        if (dialogResult.getDialogActionType() == UserDialogActionType.OK_PERFORMED) {
            startEkycProvider();
        }
    }

    /**
     * Branches on the session's ordinal: 1 and 5 end the session as a user exit, and 0 goes
     * through the back dispatcher, where backPressedCallback is registered. Any other ordinal does
     * nothing.
     */
    public final void onExitClick2(View view) {
        switch (MSAU.getInstance().getMsauSession().ordinal()) {
            case 1:
            case 5: {
                BaseSdkActivity.terminateSession(this, SessionStatus.USER_SELECT_EXIT);
                break;
            }
            case 0: {
                getOnBackPressedDispatcher().onBackPressed();
                break;
            }
        }
    }

    public final void onSubmitClick(View view) {
        submitForm();
    }

    /**
     * Fills the form from global registration info and sets up date entry for the configured mode.
     * A string is copied only when it is non-empty, and the date only when year, month and day are
     * all positive. Example: year 1370, month 0, day 5 copies no date part.
     */
    public final void setupViews() {
        EkycSessionHolder components =
                ((MsauFactory) Factory.getInstance()).sessionHolder;
        if (MSAU.getInstance().getRegistrationInfo() != null && MSAU.getInstance().getRegistrationInfo()
                .getIssueCertInfo() != null) {
            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalId() != null &&
                    !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalId().isEmpty()) {
                certInfo.setNationalId(
                        MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalId());
            }
            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalCardSerial() != null &&
                    !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalCardSerial().isEmpty()) {
                certInfo.setNationalCardSerial(
                        MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalCardSerial());
            }
            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthYear() > 0 &&
                    MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthMonth() > 0 &&
                    MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthDayOfMonth() > 0) {
                certInfo.setBirthYear(
                        MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthYear());
                certInfo.setBirthMonth(
                        MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthMonth());
                certInfo.setBirthDayOfMonth(
                        MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthDayOfMonth());
            }
        }

        // Values from the intent stay in the fields when registration info does not replace them.
        binding.nationalCodeEditText.setText(certInfo.getNationalId());
        binding.nationalCardSerialEditText.setText(certInfo.getNationalCardSerial());
        // The serial edit text is hidden when no providers are configured; its input layout keeps
        // its visibility.
        binding.nationalCardSerialEditText.setVisibility(
                components.providers.isEmpty() ? View.GONE : View.VISIBLE);
        // Each field gets an ErrorClearingWatcher bound to its own input layout.
        binding.nationalCodeEditText.addTextChangedListener(new ErrorClearingWatcher(binding.nationalCodeInputLayout));
        binding.nationalCardSerialEditText.addTextChangedListener(
                new ErrorClearingWatcher(binding.nationalCardSerialInputLayout));
        binding.birthDateEditText.addTextChangedListener(new ErrorClearingWatcher(binding.birthDateInputLayout));

        // Keyboard mode allows numeric typing and shows the calendar card as another way in.
        // Picker mode blocks typing and opens the picker when the field is tapped.
        if (DateEntryType.KEYBOARD.equals(components.ekycSession.dateEntryType)) {
            binding.openDatePickerCard.setVisibility(View.VISIBLE);
            binding.birthDateEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.birthDateInputLayout.setFocusable(true);
            binding.birthDateEditText.setCursorVisible(true);
        } else {
            binding.openDatePickerCard.setVisibility(View.GONE);
            binding.birthDateEditText.setInputType(InputType.TYPE_NULL);
            binding.birthDateEditText.setFocusable(false);
            binding.birthDateEditText.setCursorVisible(false);

            binding.birthDateEditText.setOnClickListener(this::onBirthDateClick);
        }
        // The calendar card always gets a listener, even when it is hidden in picker mode.
        binding.openDatePickerCard.setOnClickListener(this::onCalendarClick);

        // Shows the date now held in certInfo, or empty text when that date is not valid.
        updateBirthDateText();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userAction must be read before the header title is built below; a missing extra leaves
        // it null, and reading stringResId would then fail.
        userAction = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
        EdgeToEdge.enable(this);
        View rootView = getLayoutInflater().inflate(R.layout.activity_issue_cert_user_info_first_step_msau, null,
                false);
        int id;
        // Each required view is checked in turn, and id holds the last one tried. A null result
        // breaks out of the block, skips all setup and reaches the exception that names that id.
        missingId:
        {
            id = R.id.actionDescriptionTextview;
            TextView descriptionView = (TextView) h_2.o(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }
            id = R.id.birth_date_et;
            MsauDateEditText birthDateEditText = (MsauDateEditText) h_2.o(rootView, id);
            if (birthDateEditText == null) {
                break missingId;
            }
            id = R.id.birth_date_ti;
            MsauTextInputLayout birthDateInputLayout = (MsauTextInputLayout) h_2.o(rootView, id);
            if (birthDateInputLayout == null) {
                break missingId;
            }
            id = R.id.confirm;
            CustomButton confirmButton = (CustomButton) h_2.o(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.header;
            View headerView = h_2.o(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
            id = R.id.national_card_series_et;
            EditText nationalCardSerialEditText = (EditText) h_2.o(rootView, id);
            if (nationalCardSerialEditText == null) {
                break missingId;
            }
            id = R.id.national_card_series_ti;
            MsauTextInputLayout nationalCardSerialInputLayout = (MsauTextInputLayout) h_2.o(rootView, id);
            if (nationalCardSerialInputLayout == null) {
                break missingId;
            }
            id = R.id.national_code_et;
            EditText nationalCodeEditText = (EditText) h_2.o(rootView, id);
            if (nationalCodeEditText == null) {
                break missingId;
            }
            id = R.id.national_code_ti;
            MsauTextInputLayout nationalCodeInputLayout = (MsauTextInputLayout) h_2.o(rootView, id);
            if (nationalCodeInputLayout == null) {
                break missingId;
            }
            id = R.id.nestedScrollView;
            // The scroll view and timer view are only checked for presence and are not put into
            // the binding.
            if ((ScrollView) h_2.o(rootView, id) == null) {
                break missingId;
            }
            id = R.id.open_date_picker;
            MaterialCardView openDatePickerCard = (MaterialCardView) h_2.o(rootView, id);
            if (openDatePickerCard == null) {
                break missingId;
            }
            id = R.id.timerTextView2;
            if ((TimerTextView) h_2.o(rootView, id) == null) {
                break missingId;
            }
            binding = new IssueCertFirstStepBinding((ConstraintLayout) rootView, descriptionView, birthDateEditText,
                    birthDateInputLayout, confirmButton, header, nationalCardSerialEditText,
                    nationalCardSerialInputLayout, nationalCodeEditText, nationalCodeInputLayout, openDatePickerCard);
            // The content view is set before the back callback is added and before any view is
            // styled.
            setContentView(binding.rootLayout);
            getOnBackPressedDispatcher().addCallback(backPressedCallback);
            UiStyleConfiguration themeConfig =
                    ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            String title = getString(userAction.stringResId);
            binding.header.title.setText(title);
            binding.header.backButton.setVisibility(View.VISIBLE);
            // The back button tint and the picker card background both use the session's button
            // color resource.
            binding.header.backButton.setImageTintList(
                    ContextCompat.getColorStateList(this, themeConfig.buttonBackgroundColor));
            binding.header.backButton.setOnClickListener(this::onExitClick2);
            binding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(this, themeConfig.pageBackgroundColor));

            binding.openDatePickerCard.setCardBackgroundColor(
                    ContextCompat.getColor(this, themeConfig.buttonBackgroundColor));

            binding.confirmButton.setOnClickListener(this::onSubmitClick);

            binding.descriptionView.setText(getString(R.string.msau_to_certification_issuance_enter_the_following_format,
                    title));

            // certInfo must be assigned before setupViews, because setupViews and
            // updateBirthDateText read from it.
            certInfo = (IssueCertInfo) getIntent().getSerializableExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME");
            ekycState = 0;
            setupViews();
            return;
        }
        // Builds the message from the resource name of the view that was missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Calls showLoginExpiredDialog on every resume, except during the PIN reset flow.
        if (!UserAction.RESET_PIN.equals(userAction)) {
            BaseSdkActivity.showLoginExpiredDialog(this);
        }
    }

    /**
     * Clears the date error, then writes year, month and day in that order into the
     * msau_hint_birth_date format. Example: 1370/5/12 is formatted only if isValidBirthDate
     * accepts it; otherwise the field is emptied.
     */
    public final void updateBirthDateText() {
        binding.birthDateInputLayout.setError(null);

        String persianDateFormat = getString(R.string.msau_hint_birth_date);

        if (InputValidation.isValidBirthDate(certInfo.getBirthYear(), certInfo.getBirthMonth(),
                certInfo.getBirthDayOfMonth())) {
            binding.birthDateEditText.setText(
                    String.format(Locale.getDefault(), persianDateFormat, certInfo.getBirthYear(),
                            certInfo.getBirthMonth(), certInfo.getBirthDayOfMonth()));
        } else {
            binding.birthDateEditText.setText("");
        }
    }

    /**
     * Returns true only when the national ID and all three date parts pass; the serial is not
     * checked here. Each field's error shows the result of this run.
     */
    public final boolean validateInputs() {
        binding.nationalCodeInputLayout.setError(null);
        binding.nationalCardSerialInputLayout.setError(null);
        binding.birthDateInputLayout.setError(null);
        binding.birthDateInputLayout.setError(null);

        ValidationResult nationalIdResult;
        String id = certInfo.getNationalId();
        // The ID checks run in order: empty or blank, then trimmed length not 10, then
        // isValidNationalId on the untrimmed value. Only the first failing check's message is
        // kept.
        if (id == null || id.trim().isEmpty()) {
            nationalIdResult = new ValidationResult(false, "کد ملی را وارد کنید");
        } else if (id.trim().length() != 10) {
            nationalIdResult = new ValidationResult(false, "کد ملی باید 10 رقم باشد");
        } else if (!InputValidation.isValidNationalId(id)) {
            nationalIdResult = new ValidationResult(false, "کد ملی معتبر نیست");
        } else {
            nationalIdResult = new ValidationResult(true, null);
        }
        // Each part is range-checked on its own, so 1370/12/31 passes here whatever the month
        // length; the year must fall between 1300 and 1403.
        ValidationResult birthDayResult =
                RangeValidator.validateRange(certInfo.getBirthDayOfMonth(), 1, 31, "روز تولد باید بین 1 تا 31 باشد");
        ValidationResult birthMonthResult =
                RangeValidator.validateRange(certInfo.getBirthMonth(), 1, 12, "ماه تولد باید بین 1 تا 12 باشد");
        ValidationResult birthYearResult = RangeValidator.validateRange(certInfo.getBirthYear(), 1300, 1403,
                "سال تولد وارد شده معتبر نیست");


        // A valid result carries a null message, which clears the field error.
        binding.nationalCodeInputLayout.setError(nationalIdResult.errorMessage);

        List<String> errorMessages = new ArrayList<>();
        if (!birthDayResult.valid) {
            errorMessages.add(birthDayResult.errorMessage);
        }
        if (!birthMonthResult.valid) {
            errorMessages.add(birthMonthResult.errorMessage);
        }
        if (!birthYearResult.valid) {
            errorMessages.add(birthYearResult.errorMessage);
        }
        if (!errorMessages.isEmpty()) {
            // Failed date messages are joined with newlines in day, month, year order.
            String combinedError = String.join("\n", errorMessages);
            binding.birthDateInputLayout.setError(combinedError);
        } else {
            binding.birthDateInputLayout.setError(null);
        }
        return nationalIdResult.valid && birthDayResult.valid && birthMonthResult.valid &&
                birthYearResult.valid;
    }

    /**
     * Compares the birth year with the current solar year and starts the provider when the age is
     * between 15 and 80 inclusive; otherwise it asks the user to confirm the birth date first.
     */
    public final void checkAgeAndProceed() {

        int year = certInfo.getBirthYear();
        Calendar calendar = Calendar.getInstance();
        int gYear = calendar.get(Calendar.YEAR);
        int gMonth = calendar.get(Calendar.MONTH) + 1;
        int gDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Approximate current Persian (solar) year, which starts around March 21
        int solarYear = (gMonth < 3 || (gMonth == 3 && gDay < 21)) ? (gYear - 622) : (gYear - 621);

        // Only years are compared, so the age can be off by one. Example: on 2024-03-21 the solar
        // year is 2024 - 621 = 1403, a birth year of 1380 gives 23, and the provider starts; a day
        // earlier it would be 1402 and 22.
        int age = solarYear - year;
        if (age >= 15 && age <= 80) {
            startEkycProvider();
        } else {
            BirthDateConfirmDialog confirmDialog = new BirthDateConfirmDialog(this);
            confirmDialog.showBirthDate(certInfo, dialogResult -> onDialogConfirmed(dialogResult));
            confirmDialog.show();
        }
    }

    public final void onCalendarClick(View view) {
        showDatePicker();
    }

    public final void onBirthDateClick(View view) {
        showDatePicker();
    }

    /**
     * Copies the date field's current parts into certInfo first, so the picker opens on what was
     * typed, falling back to 1300/1/1 when that date is not valid.
     */
    public final void showDatePicker() {
        UiStyleConfiguration config = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

        // The typeface is loaded from the configured asset path on every call.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                config.fontPath);
        certInfo.setBirthDayOfMonth(binding.birthDateEditText.getDay());
        certInfo.setBirthMonth(binding.birthDateEditText.getMonth());
        certInfo.setBirthYear(binding.birthDateEditText.getYear());

        PersianDatePickerDialog picker = new PersianDatePickerDialog(this)
                .setPositiveButtonString(getString(R.string.msau_button_ok))
                .setNegativeButton(getString(R.string.msau_button_cancel))
                .setMinYear(1250)
                .setMaxYear(-1)
                .setMaxDay(-3)
                .setInitDate(
                        (InputValidation.isValidBirthDate(certInfo.getBirthYear(), certInfo.getBirthMonth(),
                                certInfo.getBirthDayOfMonth()) ? certInfo.getBirthYear() :
                                1300),
                        (InputValidation.isValidBirthDate(certInfo.getBirthYear(), certInfo.getBirthMonth(),
                                certInfo.getBirthDayOfMonth()) ? certInfo.getBirthMonth() :
                                1),
                        (InputValidation.isValidBirthDate(certInfo.getBirthYear(), certInfo.getBirthMonth(),
                                certInfo.getBirthDayOfMonth()) ? certInfo.getBirthDayOfMonth() :
                                1))
                .setActionTextColor(Color.BLACK).setTypeFace(typeface).setTitleType(2).setShowInBottomSheet(true);
        // The picker reports back through a BirthDatePickerListener built with this activity.
        picker.setListener(new BirthDatePickerListener(this));
        picker.show();
    }

    /**
     * Resets ekycState so a new attempt can start, then shows the error type's message as a long
     * toast.
     */
    public final void showEkycError(EkycErrorType error) {
        ekycState = 0;
        Toast.makeText(IssueCertInfoFirstStepActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Static, so it can be called with an activity reference; it resets ekycState and shows the
     * dialog only while the activity is neither finishing nor destroyed.
     */
    public static void setErrorAndShowDialog(IssueCertInfoFirstStepActivity activity, String message) {
        activity.ekycState = 0;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AndroidUIUtil.showErrorDialogUIThread(activity, message);
        }
    }
}
