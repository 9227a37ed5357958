/*
 * Shows a short toast telling whether the web socket is connected when a touch is released near
 * the left edge of the screen. HANDSHAKE_DONE and CONNECTION_ESTABLISHED count as connected, while
 * USER_NOT_PRESENT, CONNECTION_FAILED and SESSION_EXPIRED count as not connected. Any other state
 * shows nothing.
 */
package org.elvatro;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

public final class NetworkStatusTouchListener implements View.OnTouchListener {
    public final Context context;

    public NetworkStatusTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 34 dp in pixels: on a screen with density 2.0 the offset is 68, so a release at raw
            // x of 68 or less qualifies; getRawX is measured from the screen, not from the view.
            int offset = (int) (context.getResources().getDisplayMetrics().density * 34.0F);
            // The null check matters because a switch on a null enum value throws
            // NullPointerException.
            if (event.getRawX() <= offset && WebSocketConnectionHandler.getInstance().getSocketNetworkState() != null) {
                switch (WebSocketConnectionHandler.getInstance().getSocketNetworkState()) {
                    case HANDSHAKE_DONE:
                    case CONNECTION_ESTABLISHED:
                        Toast.makeText(context, context.getString(R.string.msau_connected),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case USER_NOT_PRESENT:
                    case CONNECTION_FAILED:
                    case SESSION_EXPIRED:
                        Toast.makeText(context, context.getString(R.string.msau_not_connected),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
        // Returning true for every event consumes the touch, so the view's own touch and click
        // handling never receives it.
        return true;
    }
}
