/*
 * Sends a click to one of three AddressInfoDialog actions, picked by the kind given to the
 * constructor, and passes the clicked view through unchanged.
 */
package app.click;

import android.view.View;

import org.elvatro.AddressInfoDialog;

public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final AddressInfoDialog target;

    public HolderClickListener(AddressInfoDialog addressInfoDialog, int kind) {
        this.kind = kind;
        this.target = addressInfoDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 calls dialPhone and kind 1 calls openInMaps; any other value, such as 2 or -1,
        // calls onClose.
        switch (this.kind) {
            case 0:
                this.target.dialPhone(view);
                return;
            case 1:
                this.target.openInMaps(view);
                return;
            default:
                this.target.onClose(view);
                return;
        }
    }
}
