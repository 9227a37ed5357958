package app.dispatch;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests.NewRequestsActivity;

/**
 * Click listener that forwards to one of the handlers of {@link NewRequestsActivity},
 * selected by {@code kind} at construction.
 */
public final class ClickDelegate implements View.OnClickListener {

    /** Selects the handler called by {@link #onClick(View)}. */
    public final int kind;
    public final NewRequestsActivity activity;

    /**
     * The activity comes first, the reverse of ActionRunnable's (kind, target) order.
     */
    public ClickDelegate(NewRequestsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 goes back, and any other value, including negatives, refreshes.
        switch (kind) {
            case 0: activity.onBackClicked(view); break;
            default: activity.onRefreshClicked(view);
        }
    }
}
