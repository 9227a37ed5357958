/*
 * Holds a NationalCardSerialWarningDialog, a result listener and a kind. On click it passes the
 * listener and the view to whichever dialog method the kind picks, so the dialog can send its
 * outcome back through that listener.
 */
package app.click;

import android.view.View;

import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.NationalCardSerialWarningDialog;

public final class ListenerForwardClick implements View.OnClickListener {
    public final int kind;
    public final IUIUtil.OnClickListener listener;
    public final NationalCardSerialWarningDialog dialog;

    public ListenerForwardClick(NationalCardSerialWarningDialog nationalCardSerialWarningDialog, IUIUtil.OnClickListener onClickListener, int kind) {
        this.kind = kind;
        this.dialog = nationalCardSerialWarningDialog;
        this.listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The mapping is the reverse of the other two-way listeners: kind 0 means cancel here, and
        // every other kind means OK.
        switch (this.kind) {
            case 0:
                this.dialog.onCancelClicked(this.listener, view);
                return;
            default:
                this.dialog.onOkClicked(this.listener, view);
                return;
        }
    }
}
