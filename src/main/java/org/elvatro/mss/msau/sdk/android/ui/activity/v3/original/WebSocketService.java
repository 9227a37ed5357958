/*
 * Runs as a started foreground service that keeps the SDK's web socket connection open and limits
 * it with a session timer. onCreate creates the notification channel on Android 8.0 and later,
 * posts an ongoing notification with a close action that broadcasts to NotificationCloseReceiver,
 * starts a SessionTimer from the remote login-expiry setting, and then starts the web socket
 * through the user manager. onDestroy stops the connection and runs the timer's finish handling
 * before cancelling it.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;


import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.elvatro.MsauFactory;
import org.elvatro.SessionTimer;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.NotificationCloseReceiver;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

public class WebSocketService extends Service {

    public long timeoutMillis;
    public CountDownTimer sessionTimer;

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported, so the service runs only when it is started.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Notification channels exist only on Android 8.0 and later. The channel id here must
        // match the one passed to the builder below, or the notification has no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("Msau_websocket_channel_id", "Msau", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }

        UiStyleConfiguration ekyc = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

        Intent closeIntent = new Intent(this, NotificationCloseReceiver.class);
        closeIntent.putExtra("notification_id", "12543300");

        // FLAG_IMMUTABLE is required for pending intents from Android 12 onward.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent instead
        // of keeping the old ones.
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                closeIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "Msau_websocket_channel_id");
        notification.setContentTitle(getString(ekyc.productNameFaId) + " در حال اجرا...");
        notification.setSmallIcon(ekyc.logoDrawable);
        notification.setOngoing(true);
        NotificationCompat.Action closeAction = new NotificationCompat.Action(R.drawable.circle_close_msau, "خروج", closePendingIntent);
        notification.addAction(closeAction);

        // Promotes the service to the foreground with the built notification. Posting again with
        // the same id replaces that notification.
        startForeground(1404, notification.build());

        if (sessionTimer != null) sessionTimer.cancel();
        int timeoutInSeconds = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy().getLoginExpireTimeSeconds();
        // Fall back to ten minutes when no positive expiry is configured.
        int timeout = timeoutInSeconds <= 0 ? 600 : timeoutInSeconds;
        // Multiplying by a long avoids int overflow for large second values. For example, 300
        // gives 300000 ms, and 0 falls back to 600, giving 600000 ms.
        sessionTimer = new SessionTimer(this, timeout * 1000L).start();

        UserManager.getMSAUUserManagerInstance().startWebSocket();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. That runs
        // onCreate again, which restarts the timer and the socket.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        if (!WebSocketConnectionHandler.getInstance().isStopped()) {
            WebSocketConnectionHandler.getInstance().stop();
        }
        if (sessionTimer != null) {
            // onFinish is called directly, so its handling runs even when the service is destroyed
            // before the timer expires. cancel then stops any further ticks.
            sessionTimer.onFinish();
            sessionTimer.cancel();
            sessionTimer = null;
        }
        super.onDestroy();
    }
}
