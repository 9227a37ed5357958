/*
 * Turns login timer broadcasts into button updates on a VerifyOtpActivity.
 */
package org.elvatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;

public final class OtpTimerReceiver extends BroadcastReceiver {
    public final VerifyOtpActivity activity;

    public OtpTimerReceiver(VerifyOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and ticks that arrive while the activity has no binding, are ignored.
        if ("TIMER_TICK".equals(intent.getAction()) && activity.binding != null) {
            // A missing extra reads as 0, so updateButtons gets false, the same as for an expired
            // timer.
            long remainingTime = intent.getLongExtra("remained_login_time", 0);
            activity.updateButtons(remainingTime > 0);
        }
    }
}
