/*
 * Binds a BirthDateConfirmDialog and an IUIUtil.OnClickListener into one view click listener. On
 * click it hands both the stored listener and the clicked view to the dialog, so the dialog can
 * report the outcome to that listener.
 */
package app.click;

import android.view.View;

import org.elvatro.BirthDateConfirmDialog;
import org.elvatro.mss.msau.sdk.context.IUIUtil;

public final class ListenerDispatchClick implements View.OnClickListener {
    public final int kind;
    public final IUIUtil.OnClickListener listener;
    public final BirthDateConfirmDialog dialog;

    public ListenerDispatchClick(BirthDateConfirmDialog birthDateConfirmDialog, IUIUtil.OnClickListener onClickListener, int kind) {
        this.kind = kind;
        this.dialog = birthDateConfirmDialog;
        this.listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 confirms; any other kind is treated as back.
        switch (this.kind) {
            case 0:
                this.dialog.onConfirmClicked(this.listener, view);
                return;
            default:
                this.dialog.onBackClicked(this.listener, view);
                return;
        }
    }
}
