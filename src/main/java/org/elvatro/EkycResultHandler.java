/*
 * Handles the outcome of an embedded eKYC video check for the first information step. Both
 * callbacks first make the window touchable again and mark the confirm button processed, then
 * delete the recorded video file and log any exception. A result is acted on only while
 * MatchUtil.matches(4, ...) accepts the activity's ekycState. A successful result moves the state
 * to 5 and routes the tracking receipt in one of three ways: it ends the session when the MSAU
 * session is the eKYC screen, returns the receipt to the caller in a reset-PIN flow, or carries it
 * to the second step.
 */
package org.elvatro;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import java.io.File;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycResult;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoSecondStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCamera2Activity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;

public final class EkycResultHandler implements IMssEmbeddedEkycProvider.EkycResultObserver {
    public final IssueCertInfoFirstStepActivity activity;
    public final File file;

    public EkycResultHandler(IssueCertInfoFirstStepActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onEkycResult(EkycResult ekycResult) {
        CustomButton buttonSend = activity.binding.confirmButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        buttonSend.setProcessed();

        if (MatchUtil.matches(4, activity.ekycState)) {
            // A null result is reported as UNKNOWN_ERROR, and a result carrying an error type is
            // reported with that type; in both cases ekycState stays unchanged.
            if (ekycResult == null || ekycResult.getEkycAuthErrorType() != null){
                activity.showEkycError(ekycResult == null ? EkycErrorType.UNKNOWN_ERROR : ekycResult.getEkycAuthErrorType());
            }else {
                System.currentTimeMillis();
                activity.ekycState = 5;
                final IssueCertInfoFirstStepActivity activity0 = activity;
                final String trackingCode = ekycResult.getTrackingReceipt();
                // In a standalone eKYC session the tracking code is not stored in certInfo, and
                // the session ends with SESSION_COMPLETED.
                if (MSAU.getInstance().getMsauSession() == Screen.EKYC) {
                    BaseSdkActivity.terminateSession(activity0, SessionStatus.SESSION_COMPLETED);
                } else {
                    activity0.certInfo.setEkycTrackingCode(trackingCode);

                    if (UserAction.RESET_PIN.equals(activity0.userAction)) {
                        Intent intent = new Intent();
                        intent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", trackingCode);
                        // The reset-PIN caller receives the receipt under
                        // EKYC_TRACKING_CODE_EXTRA_NAME with RESULT_OK.
                        activity0.setResult(Activity.RESULT_OK, intent);
                        activity0.finish();
                    }  else {
                        Intent secondStepIntent = new Intent(activity0, IssueCertInfoSecondStepActivity.class);
                        secondStepIntent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", trackingCode);
                        // Copies the extras of the intent that opened this step, so the second
                        // step gets the same inputs alongside the tracking code.
                        secondStepIntent.putExtras(activity0.getIntent());
                        activity0.startActivity(secondStepIntent);
                        activity0.finish();
                    }
                }
            }
        }
        // Runs whether or not the state check passed and whether or not the result was used.
        try {
            file.delete();
        } catch (Exception e) {
            Factory.getLogger().error(VideoAuthCamera2Activity.TAG, e);
        }
    }

    @Override
    public final void onTimeout() {
        CustomButton buttonSend = activity.binding.confirmButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        buttonSend.setProcessed();
        // A timeout shows the timeout error regardless of ekycState.
        activity.showEkycError(EkycErrorType.EKYC_TEST_VIDEO_TIMEOUT);
        try {
            file.delete();
        } catch (Exception e) {
            Factory.getLogger().error(VideoAuthCamera2Activity.TAG, e);
        }
    }
}
