/*
 * Waits 45 seconds off the main thread. It then reports an eKYC timeout to the observer only if
 * the activity's ekycState still equals the step this task was started for.
 */
package org.elvatro;

import android.os.AsyncTask;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;

public final class TimeoutTask extends AsyncTask<Void, Object, Void> {
    public final IssueCertInfoFirstStepActivity activity;
    public final IMssEmbeddedEkycProvider.IEkycObserver observer;
    public final int expectedStep;

    /**
     * expectedStep must not be 0, because MatchUtil.matches throws on a 0 target.
     */
    public TimeoutTask(IssueCertInfoFirstStepActivity activity, int expectedStep, IMssEmbeddedEkycProvider.IEkycObserver observer) {
        this.activity = activity;
        this.expectedStep = expectedStep;
        this.observer = observer;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Thread.sleep(45000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (MatchUtil.matches(this.expectedStep, this.activity.ekycState)) {
            this.observer.onTimeout();
        }
    }
}
