/*
 * Handles TIMER_TICK broadcasts by writing the remaining login time into a TimerTextView. When
 * auto-refresh is on and the socket state is known, it also sets a status icon as the view's left
 * drawable and starts it if it animates. Broadcasts with other actions, and ticks while the view
 * is not attached to a window, change nothing.
 */
package org.elvatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

public final class TimerTickReceiver extends BroadcastReceiver {
    public final TimerTextView timerView;

    public TimerTickReceiver(TimerTextView timerView) {
        this.timerView = timerView;
    }

    /**
     * Sets the icon as the left compound drawable and reads it back at index 0; only an
     * AnimationDrawable is started, and any other drawable is just shown.
     */
    public void showAnimatedIcon(int iconResId) {
        timerView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);

        Drawable[] drawables = timerView.getCompoundDrawables();
        if (drawables[0] instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawables[0];
            animationDrawable.start();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("TIMER_TICK".equals(intent.getAction())) {
            if (timerView.isAttachedToWindow()) {
                if (WebSocketConnectionHandler.getInstance() != null &&
                    WebSocketConnectionHandler.getInstance().getSocketNetworkState() != null &&
                        timerView.autoRefresh) {
                    int icon = TimerTextView.resolveStatusIcon(timerView);
                    // A result of 0 or less means there is no icon to show; the icon change is
                    // posted to the view's queue, not applied inline.
                    if (0 < icon) {
                        timerView.post(() -> showAnimatedIcon(icon));
                    }
                }
                // A missing remained_login_time extra reads as 0, and that value is what
                // formatTime formats.
                String remainedTime = context.getString(
                        R.string.msau_remained_time_is,
                        ViewTintHelper.formatTime(
                                intent.getLongExtra("remained_login_time", 0L)));
                timerView.setText(remainedTime);
            }
        }
    }
}
