/*
 * Forwards each view click to one of two handler methods on the given activity, picked by an
 * action code fixed at construction.
 */
package app.ui.phone;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;

public final class PhoneNumberClickListener implements View.OnClickListener {

    // 0 selects the exit handler, any other value the get-code handler
    public final int action;
    public final PhoneNumberActivity activity;

    /**
     * Neither argument is checked, so a null activity fails only once a click arrives.
     */
    public PhoneNumberClickListener(PhoneNumberActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.onExitClicked(view);
                return;
            default:
                // Any nonzero code, such as 1 or -5, lands here.
                this.activity.onGetCodeClicked(view);
                return;
        }
    }
}
