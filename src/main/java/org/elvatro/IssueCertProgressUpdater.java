/*
 * Updates IssueCertProcessingActivity's step list as certificate issuance reports progress, and
 * opens SuccessActivity when it ends. For a reported step, the steps up to it are marked done with
 * a check icon, the next one gets a spinner, and later ones are reset through setStepPending. The
 * order of the activity's steps list defines which steps count as earlier, and this class reads
 * that list on every report.
 */
package org.elvatro;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.BaseIssueCertProcessingActivity$IssueCertObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.IssueCertProcessingActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success.SuccessActivity;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import androidx.core.content.ContextCompat;

public final class IssueCertProgressUpdater implements BaseIssueCertProcessingActivity$IssueCertObserver {
    public final IssueCertProcessingActivity activity;

    public IssueCertProgressUpdater(IssueCertProcessingActivity issueCertProcessingActivity) {
        this.activity = issueCertProcessingActivity;
    }

    @Override
    public final void onStepChanged(IssueCertInProgressStep issueCertInProgressStep) {
        Log.i("IssueCertInProgressStep", issueCertInProgressStep.name());
        // Projects the holders to their steps so the reported step can be located in the same
        // order as steps.
        List list = (List) this.activity.steps.stream().map(holder -> ((IssueCertStepHolder) holder).step).collect(Collectors.toList());
        // If the reported step is not in the list, indexOf is -1 and i is 0. Nothing is marked
        // done, step 0 may get the spinner, and steps from index 1 on are reset to pending.
        int indexOf = list.indexOf(issueCertInProgressStep);
        int i = indexOf + 1;
        // Steps up to and including the reported one are done
        for (IssueCertStepHolder issueCertStepHolder : (List<IssueCertStepHolder>) this.activity.steps.subList(0, i)) {
            IssueCertProcessingActivity issueCertProcessingActivity = this.activity;
            TextView textView = issueCertStepHolder.statusText;
            RelativeLayout relativeLayout = issueCertStepHolder.container;
            textView.setTextColor(issueCertProcessingActivity.getResources().getColor(issueCertProcessingActivity.brandConfig.buttonBackgroundColor));
            relativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(issueCertProcessingActivity, issueCertProcessingActivity.brandConfig.buttonBackgroundColor));
            relativeLayout.removeAllViewsInLayout();
            ImageView imageView = new ImageView(issueCertProcessingActivity);
            imageView.setImageResource(R.drawable.ic_check_msau);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(45, 45));
            relativeLayout.addView(imageView);
            // A disabled container marks a finished step. The spinner branch below checks
            // isEnabled, so a step is not given a spinner while it stays disabled.
            relativeLayout.setEnabled(false);
        }
        // The step after the reported one is in progress, the rest are pending
        ArrayList steps = this.activity.steps;
        // Example with 4 steps and the reported step at index 1: indices 0 and 1 are done, index 2
        // gets the spinner, and this loop resets index 3. Math.min keeps the start in range when
        // the reported step is the last one, where indexOf + 2 would exceed the size.
        for (IssueCertStepHolder pendingStep : (List<IssueCertStepHolder>) steps.subList(Math.min(indexOf + 2, steps.size()), steps.size())) {
            this.activity.setStepPending(pendingStep.statusText, pendingStep.container);
        }
        // When the reported step is the last one there is no next step, so no spinner is added.
        if (i < list.size()) {
            IssueCertProcessingActivity processingActivity = this.activity;
            TextView nextText = ((IssueCertStepHolder) processingActivity.steps.get(i)).statusText;
            RelativeLayout nextContainer = ((IssueCertStepHolder) this.activity.steps.get(i)).container;
            if (nextContainer.isEnabled()) {
                nextText.setTextColor(processingActivity.getResources().getColor(processingActivity.brandConfig.buttonBackgroundColor));
                nextContainer.setBackgroundTintList(ContextCompat.getColorStateList(processingActivity, processingActivity.brandConfig.buttonBackgroundColor));
                nextContainer.removeAllViewsInLayout();
                ProgressBar progressBar = new ProgressBar(processingActivity);
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(processingActivity.getResources().getColor(android.R.color.white)));
                progressBar.setIndeterminate(true);
                progressBar.setLayoutParams(new RelativeLayout.LayoutParams(65, 65));
                nextContainer.addView(progressBar);
            }
        }
    }

    @Override
    public final void onProcessingDone() {
        Log.i("IssueCertInProgressStep", "onIssueSucceed");
        // SuccessActivity starts only while the activity's binding is set, and it receives the
        // activity's own intent extras. Result code 110 is set and the activity finishes either
        // way.
        if (this.activity.binding != null) {
            Intent intent = new Intent(this.activity, SuccessActivity.class);
            intent.putExtras(this.activity.getIntent());
            this.activity.startActivity(intent);
        }
        this.activity.setResult(110);
        this.activity.finish();
    }
}
