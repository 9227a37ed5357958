/*
 * Handles the result of loading frequently asked questions for FrequentlyQuestionsActivity. On
 * success it hides the progress bar and fills the activity's RecyclerView with a FaqAdapter over
 * the returned guide entries. On failure it hides the progress bar and shows an error dialog on
 * the UI thread. onResultDismissed finishes the activity.
 */
package org.elvatro;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;

import app.click.ResultListener;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide.FrequentlyQuestionsActivity;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.guide.FrequentlyQuestionsListener;
import org.elvatro.mss.msau.sdk.model.guide.MssAppGuideResult;
import org.elvatro.mss.msau.sdk.ui.DialogResult;

public final class FrequentlyQuestionsHandler implements FrequentlyQuestionsListener {

    @NonNull
    public final FrequentlyQuestionsActivity activity;

    public FrequentlyQuestionsHandler(@NonNull final FrequentlyQuestionsActivity frequentlyQuestionsActivity) {
        this.activity = frequentlyQuestionsActivity;
    }

    public void onResultDismissed(DialogResult result) {
        activity.finish();
    }

    @Override
    public void onFailed(@NonNull final MSAUSDKException ex) {
        // A null binding means there are no views to update, so the callback is dropped.
        if (activity.binding == null)
            return;

        activity.binding.progressBar.setVisibility(View.GONE);
        AndroidUIUtil.showErrorDialogUIThread(activity, ex, new ResultListener(0, this));
    }

    @Override
    public void onSuccess(@NonNull final MssAppGuideResult mssAppGuideResult) {
        // The same null-binding guard as onFailed, so a success arriving without views is ignored.
        if (activity.binding == null)
            return;

        activity.binding.progressBar.setVisibility(View.GONE);
        // Arrays.asList gives a fixed-size list backed by the returned array.
        FaqAdapter adapter = new FaqAdapter(Arrays.asList(mssAppGuideResult.getMssAppGuide()));
        activity.binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.binding.recyclerView.setAdapter(adapter);
    }
}
