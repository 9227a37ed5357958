/*
 * Text view tied to TIMER_TICK broadcasts, drawn in the configured gray color and font. Each
 * constructor applies the theme and installs a NetworkStatusTouchListener; the TimerTickReceiver
 * bound to this view is registered in onAttachedToWindow and unregistered in onDetachedFromWindow,
 * so it receives broadcasts only while attached. resolveStatusIcon maps the web socket's network
 * state to a wifi icon, using errorShown so a failure is signalled once until a connection is made
 * again.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import org.elvatro.MsauFactory;
import org.elvatro.NetworkStatusTouchListener;
import org.elvatro.TimerTickReceiver;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

public class TimerTextView extends AppCompatTextView  {
    /**
     * Set once a failure icon has been returned; cleared only by an established or handshaken
     * connection.
     */
    public boolean errorShown = false;
    public int textColor;
    public boolean autoRefresh = true;
    /**
     * Created with the view and kept for its lifetime, so the same instance is registered and
     * later unregistered.
     */
    public final TimerTickReceiver tickReceiver = new TimerTickReceiver(this);

    public TimerTextView(@NonNull Context context) {
        super(context, null);
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.MultiStateEditTextMsau, 0, 0);
        applyTheme(context);
        a.recycle();
    }

    public TimerTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateEditTextMsau, 0, 0);
        applyTheme(context);
        a.recycle();
    }

    public TimerTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateEditTextMsau, defStyleAttr, 0);
        applyTheme(context);
        a.recycle();
    }


    /**
     * Reads the configuration for the text color resource, sets the font and color, and replaces
     * any touch listener with a NetworkStatusTouchListener.
     */
    public final void applyTheme(Context context) {
        UiStyleConfiguration theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        textColor = theme.grayColor;
        setTypeface(ResourcesCompat.getFont(context, R.font.iran_yekan_medium_msau));
        this.setTextColor(ContextCompat.getColor(getContext(), textColor));
        setOnTouchListener(new NetworkStatusTouchListener(context));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Android 14 requires apps targeting it to pass an export flag when registering a receiver
        // at runtime, so NOT_EXPORTED is given; older devices or targets use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && this.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            IntentFilter filter = new IntentFilter("TIMER_TICK");
            // Highest priority, so this receiver comes first for an ordered broadcast; set only in
            // this branch.
            filter.setPriority(Integer.MAX_VALUE);
            getContext().registerReceiver(tickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(
                    tickReceiver,
                    new IntentFilter("TIMER_TICK")
            );
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Balances the registration in onAttachedToWindow; attach and detach must stay paired,
        // since unregistering a receiver that is not registered throws IllegalArgumentException.
        super.onDetachedFromWindow();
        if(tickReceiver != null) {
            getContext().unregisterReceiver(tickReceiver);
        }
    }

    // Returns -1 when the connecting icon was already shown for a failed state.
    private int getConnectionStatusIcon(){
        int icon = R.drawable.wifi_connecting_24dp_msau;
        // Trace: CONNECTION_FAILED returns the connecting icon and sets errorShown; a following
        // failed state returns -1; HANDSHAKE_DONE returns the connected icon and clears the flag,
        // so the next failure shows the connecting icon again. Unlisted states return the
        // connecting icon and leave the flag unchanged.
        switch (WebSocketConnectionHandler.getInstance().getSocketNetworkState()){
            case CONNECTION_ESTABLISHED:
            case HANDSHAKE_DONE:
                icon = R.drawable.wifi_24dp_connected_msau;
                errorShown = false;
                break;
            case SESSION_EXPIRED:
            case USER_NOT_PRESENT:
            case CONNECTION_FAILED:
                if(errorShown){
                    icon = -1;
                }else{
                    icon = R.drawable.wifi_connecting_24dp_msau;
                }
                errorShown = true;
                break;
            default:
                break;
        }

        return icon;
    }

    /**
     * Static entry to the private lookup; it has the same side effect on errorShown, so each call
     * moves the state traced above.
     */
    public static int resolveStatusIcon(TimerTextView timerTextView){
        return timerTextView.getConnectionStatusIcon();
    }

}
