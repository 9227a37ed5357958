/*
 * Runs a login countdown with 10 ms ticks, copying the remaining time into LoginSession and
 * broadcasting it within the app on each tick; when time runs out it logs out and shows the expiry
 * dialog unless LoginSession names VerifyOtpActivity.
 */
package org.elvatro;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import java.util.Objects;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;

public final class LoginCountdownTimer extends CountDownTimer {

    public final Context context;

    public LoginCountdownTimer(final long millisInFuture,
                               final Context context) {
        super(millisInFuture, 10);
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Written even when context is null, so LoginSession keeps the latest value.
        LoginSession.remainingTimeMillis = millisUntilFinished;
        if (context != null) {
            Intent intent = new Intent("TIMER_TICK");
            // Restricting the package keeps the broadcast inside this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("remained_login_time", millisUntilFinished);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onFinish() {
        LoginSession.remainingTimeMillis = 0;
        if (!Objects.equals(LoginSession.activityName, VerifyOtpActivity.class.getName())) {
            UserLogoutHelper.logout2();
            BaseSdkActivity.showLoginExpiredDialog(context);
        }
    }
}
