/*
 * Reacts to the eKYC settings step started from IssueCertInfoFirstStepActivity. Each callback
 * first clears FLAG_NOT_TOUCHABLE on the activity window and marks the confirm button processed.
 * It then shows an error, goes on without eKYC, or launches the video step. Skipping clears the
 * tracking code and either returns a result, for a PIN reset, or opens the second information
 * step. Prepared settings launch video capture only while ekycState is 1.
 */
package org.elvatro;

import android.content.Intent;
import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycSettings;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoSecondStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCamera2Activity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;

public final class IssueCertEkycObserver implements IMssEmbeddedEkycProvider.EkycSettingsObserver {
    public final IssueCertInfoFirstStepActivity activity;

    public IssueCertEkycObserver(IssueCertInfoFirstStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        CustomButton button = activity.binding.confirmButton;
        // Clearing FLAG_NOT_TOUCHABLE lets the activity take touch input again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        button.setProcessed();
        activity.showEkycError(EkycErrorType.EKYC_SETTINGS_PREPARING_TIMEOUT);
    }

    @Override
    public void onGetCaptchaFailed(String error) {
        CustomButton button = activity.binding.confirmButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        button.setProcessed();
        IssueCertInfoFirstStepActivity.setErrorAndShowDialog(this.activity, error);
    }

    @Override
    public void onEkycSkipped() {
        CustomButton button = activity.binding.confirmButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        button.setProcessed();
        activity.certInfo.setEkycTrackingCode(null);
        if (UserAction.RESET_PIN.equals(activity.userAction)) {
            Intent intent = new Intent();
            intent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", (String) null);
            // -1 is Activity.RESULT_OK; the caller gets a null tracking code and this screen
            // closes.
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, IssueCertInfoSecondStepActivity.class);
        intent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", (String) null);
        // The original extras are copied after the null code, so an EKYC_TRACKING_CODE_EXTRA_NAME
        // already among them would replace it.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onSettingsPrepared(EkycSettings settings) {
        CustomButton button = activity.binding.confirmButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        button.setProcessed();
        // Only state 1 goes on. Moving to 2 keeps a second delivery from launching again and makes
        // a TimeoutTask waiting on step 1 skip its onTimeout.
        if (MatchUtil.matches(1, activity.ekycState)) {
            activity.ekycState = 2;
            Intent intent;
            try {
                // The AI video activity is loaded by name; if that class cannot be found or
                // loaded, the Camera2 video activity is used instead.
                Class<?> aiClass = Class.forName("org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthWithAIActivity");
                intent = new Intent(activity, aiClass);
            } catch (Exception ignore) {
                intent = new Intent(activity, VideoAuthCamera2Activity.class);
            }
            intent.putExtras(activity.getIntent());
            intent.putExtra("EKYC_SETTINGS", settings);
            // Launched through ekycLauncher, so the result goes to that launcher's registered
            // callback.
            activity.ekycLauncher.launch(intent);
        }
    }
}
