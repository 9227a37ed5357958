package org.elvatro;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.NotificationCloseReceiver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.WebSocketService;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserManager;
import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

/**
 * Countdown for the login session, owned by a WebSocketService, that ticks about once a second.
 * While the user stays logged in, each tick stores the remaining time on the service, refreshes
 * the ongoing status notification when the socket reports a state, and broadcasts the remaining
 * time within the app. If the user has logged out, a tick cancels the service's timer and stops
 * the service. At the end it clears the time, stops the socket, logs out a user who is still
 * logged in, and stops the service.
 */
public final class SessionTimer extends CountDownTimer {

    public final WebSocketService service;

    /**
     * ms is the whole session length; the 1000 ms interval makes onTick receive the time still
     * remaining.
     */
    public SessionTimer(WebSocketService service, long ms) {
        super(ms, 1000);
        this.service = service;
    }

    @Override
    public final void onFinish() {
        // Zeroed first so that anything reading the service's remaining time sees the session as
        // expired.
        service.timeoutMillis = 0;
        WebSocketConnectionHandler.getInstance().stop();
        if (UserManager.getInstance().isUserLoggedIn()) {
            UserLogoutHelper.logout2();
            // The expiry dialog is shown only while at least one activity is in the active list.
            if (!BaseSdkActivity.activeActivities.isEmpty()) {
                BaseSdkActivity.showLoginExpiredDialog(service);
            }
        }
        service.stopSelf();
    }

    @Override
    public final void onTick(long ms) {
        MSAU msau = MSAU.getInstance();
        IUserManager userManager = msau.getUserManager();
        if (userManager.isUserLoggedIn()) {
            // Stored before the notification and broadcast are built, so both show this tick's
            // value.
            service.timeoutMillis = ms;
            // Without a socket state the notification is not touched and only the broadcast below
            // is sent.
            if (WebSocketConnectionHandler.getInstance().getSocketNetworkState() != null) {
                MsauFactory factory = (MsauFactory) Factory.getInstance();
                UiStyleConfiguration style = factory.sessionHolder.ekycSession;
                WebSocketService webService = service;
                String timeFormatted = ViewTintHelper.formatTime(webService.timeoutMillis);
                String msg = webService.getString(R.string.msau_remained_time_is, timeFormatted);
                String productName = webService.getString(style.productNameFaId);
                SocketNetworkState networkState = WebSocketConnectionHandler.getInstance().getSocketNetworkState();
                // Connected states add a connected line and failure or expiry states add a
                // not-connected line; any other state shows only the remaining time.
                switch (networkState) {
                    case HANDSHAKE_DONE:
                    case CONNECTION_ESTABLISHED:
                        msg = new StringBuilder().append(msg).append("\n")
                                .append(webService.getString(R.string.msau_connected_)).toString();
                        break;
                    case USER_NOT_PRESENT:
                    case CONNECTION_FAILED:
                    case SESSION_EXPIRED:
                        msg = new StringBuilder().append(msg).append("\n")
                                .append(webService.getString(R.string.msau_not_connected_)).toString();
                        break;
                    default:
                        break;
                }
                Context context = webService;
                Intent exitIntent = new Intent(context, NotificationCloseReceiver.class);
                exitIntent.putExtra("notification_id", "12543300");
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the
                // same request code 0, and FLAG_IMMUTABLE stops other apps from changing it.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                PendingIntent exitPendingIntent = PendingIntent.getBroadcast(context, 0, exitIntent, flags);
                String packageName = webService.getPackageName();
                Intent launchIntent = webService.getPackageManager().getLaunchIntentForPackage(packageName);
                // The package may have no launch activity, in which case the flags are skipped and
                // the null intent is passed on.
                if (launchIntent != null) {
                    launchIntent.setFlags(268468224);
                }
                int flags1 = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                PendingIntent startPendingIntent = PendingIntent.getActivity(webService, 0, launchIntent, flags1);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(webService, "Msau_websocket_channel_id");
                builder.setContentTitle(productName);
                builder.setContentText(msg);
                int logoDrawable = style.logoDrawable;
                builder.setSmallIcon(logoDrawable);
                builder.setPriority(-1);
                builder.setContentIntent(startPendingIntent);
                NotificationCompat.Action exitAction = new NotificationCompat.Action(R.drawable.circle_close_msau, "\u062e\u0631\u0648\u062c", exitPendingIntent);
                builder.addAction(exitAction);
                // Ongoing means the user cannot swipe it away; each tick replaces it in place
                // because the notification id stays the same.
                builder.setOngoing(true);
                Notification notification = builder.build();
                int permissionState = ContextCompat.checkSelfPermission(webService, "android.permission.POST_NOTIFICATIONS");
                // The notification is posted only when the POST_NOTIFICATIONS permission check
                // reports it granted; otherwise this tick shows no update.
                if (permissionState == 0) {
                    NotificationManagerCompat.from(webService).notify(1404, notification);
                }
            }
            Intent broadcast = new Intent("TIMER_TICK");
            // Restricting the broadcast to this package keeps other apps from receiving the
            // remaining time.
            broadcast.setPackage(service.getPackageName());
            broadcast.putExtra("remained_login_time", service.timeoutMillis);
            service.sendBroadcast(broadcast);
        } else {
            // Cancelling stops further ticks and onFinish, so the logout and dialog steps there do
            // not run for a user who is already logged out.
            CountDownTimer sessionTimer = service.sessionTimer;
            if (sessionTimer != null) {
                sessionTimer.cancel();
            }
            WebSocketService webSocketService = service;
            webSocketService.timeoutMillis = 0;
            webSocketService.stopSelf();
        }
    }
}
