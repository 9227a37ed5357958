/*
 * Routes a click to one of two ErrorDialog handlers, chosen by the kind code fixed at
 * construction, so one class can serve both buttons.
 */
package app.click;

import android.view.View;

import org.elvatro.ErrorDialog;

public final class ForwardClickListener implements View.OnClickListener {
    public final int kind;
    public final ErrorDialog target;

    public ForwardClickListener(ErrorDialog errorDialog, int kind) {
        this.kind = kind;
        this.target = errorDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 goes to onRetryClicked; every other value, negatives included, falls through to
        // onCancelClicked.
        switch (this.kind) {
            case 0:
                this.target.onRetryClicked(view);
                return;
            default:
                this.target.onCancelClicked(view);
                return;
        }
    }
}
