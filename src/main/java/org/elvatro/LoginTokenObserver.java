/*
 * Ties WebSocketService's lifetime to the user's login state through two callbacks. Login starts
 * the service as a foreground service, and logout stops it with an Intent naming the same class.
 */
package org.elvatro;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.WebSocketService;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;

/**
 * Keeps the gateway's background service running while a user is logged in: started at login,
 * stopped at logout.
 */
public final class LoginTokenObserver implements IUserOperationObserver {
    public final MSAU msau;
    public final Context context;

    public LoginTokenObserver(MSAU msau, Context context) {
        this.msau = msau;
        this.context = context;
    }

    @Override
    public void onUserLoggedIn(IUserCryptoCreator creator) {
        // ContextCompat uses startForegroundService on Android 8.0 and later and startService
        // before that. A service started the first way must call startForeground soon after, or
        // the system stops it.
        ContextCompat.startForegroundService(context, new Intent(context, WebSocketService.class));
    }

    @Override
    public void onUserLoggedOut() {
        // The result of stopService is ignored; if the service is not running, the call returns
        // false and nothing else happens.
        context.stopService(new Intent(context, WebSocketService.class));
    }
}
