/*
 * Drives the progress screen of KeshavarziIssueCertProcessingActivity while a certificate is
 * issued. Each step update moves the activity's linear progress bar, percentage text and status
 * label; completion fills the bar and, a second later, opens SuccessActivity. Both callbacks read
 * the activity's binding on each call and do nothing while it is null.
 */
package org.elvatro;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.register.authenticate.processing.KeshavarziIssueCertProcessingActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.BaseIssueCertProcessingActivity$IssueCertObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success.SuccessActivity;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

public final class IssueCertProgressObserver implements BaseIssueCertProcessingActivity$IssueCertObserver {
    public final KeshavarziIssueCertProcessingActivity activity;

    public IssueCertProgressObserver(KeshavarziIssueCertProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStepChanged(IssueCertInProgressStep step) {
        if (activity.binding == null) return;
        // A step whose ordinal exceeds the bar's max is ignored; an ordinal equal to the max is
        // accepted and shows 100.
        if (step.ordinal() > activity.binding.linearProgress.getMax()) {
            return;
        }
        activity.binding.linearProgress.setProgress(step.ordinal(), true);
        // Integer division truncates: with a max of 8, ordinal 3 gives 300 / 8 = 37, shown as
        // "%37".
        int progress = step.ordinal() * 100 / activity.binding.linearProgress.getMax();
        activity.binding.percentText.setText("%" + progress);

        TextView statusText = activity.binding.statusText;
        CharSequence text;
        // Adding 1 makes the first step case 1; cases 1–2 and 6–7 share a label, and any ordinal
        // past 7 clears the status text.
        switch (step.ordinal() + 1) {
            case 1:
            case 2:
                text = activity.getString(R.string.payment_operation_msau);
                break;
            case 3:
                text = activity.getString(R.string.confirm_personal_information_msau);
                break;
            case 4:
                text = activity.getString(R.string.digital_signature_generation_msau);
                break;
            case 5:
                text = activity.getString(R.string.request_for_digital_signature_registration_msau);
                break;
            case 6:
            case 7:
                text = activity.getString(R.string.registering_signature_at_certification_center_msau);
                break;
            case 8:
                text = activity.getString(R.string.final_approval_msau);
                break;
            default:
                text = "";
        }
        statusText.setText(text);
    }

    public void openSuccessScreen() {
        Intent intent = new Intent(activity, SuccessActivity.class);
        // The processing activity's extras are copied into the new intent, and finish() removes
        // the processing screen once SuccessActivity starts.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onProcessingDone() {
        if (activity.binding == null) return;
        activity.binding.percentText.setText("%100");
        activity.binding.linearProgress.setProgress(activity.binding.linearProgress.getMax(), true);
        // The no-argument Handler uses the calling thread's Looper, so this must run on a Looper
        // thread such as the UI thread; openSuccessScreen runs 1000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(this::openSuccessScreen, 1000);
    }
}
