package org.elvatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its screen when the "finish_activity" broadcast arrives (BaseSdkActivity registers it
 * for that action only).
 */
public final class FinishReceiver extends BroadcastReceiver {
    public final BaseSdkActivity activity;

    public FinishReceiver(BaseSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
