package org.elvatro.mss.msau.sdk.android.ui.activity.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.elvatro.mss.msau.sdk.core.user.UserManager;

/**
 * The exit action of the gateway service's notification: logs the user out, which stops the
 * service.
 */
public class NotificationCloseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UserManager.getMSAUUserManagerInstance().getAuthenticator().logout();
    }
}
