/*
 * Lets a ConfirmDialog use one listener class for two buttons, with the constructor's kind
 * deciding which dialog method each click reaches.
 */
package app.click;

import android.view.View;

import org.elvatro.ConfirmDialog;

public final class TargetClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfirmDialog target;

    public TargetClickListener(ConfirmDialog confirmDialog, int kind) {
        this.kind = kind;
        this.target = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 confirms; every other kind cancels, so an unexpected code acts as cancel rather
        // than failing.
        switch (this.kind) {
            case 0:
                this.target.onConfirmClicked(view);
                return;
            default:
                this.target.onCancelClicked(view);
                return;
        }
    }
}
