package listener;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success.SuccessActivity;

/**
 * Click listener of the success screen's button; the kind follows the session: 0 (issue-cert
 * session, "back") ends the session, 1 (main menu session) returns to the menu.
 */
public final class SuccessClickListener implements View.OnClickListener {
    public final SuccessActivity activity;
    public final int kind;

    public SuccessClickListener(SuccessActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onFinishClick(view);
                return;
            default:
                activity.onBackButtonClick(view);
        }
    }
}
