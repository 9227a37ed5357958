/*
 * Routes a view click to one of four handler methods on a sign request fragment, chosen by the
 * action code fixed when the listener is built.
 */
package app.dispatch2;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestFragment;

public final class ClickDispatcher implements View.OnClickListener {

    public final SignRequestFragment handler;
    public final int action;

    public ClickDispatcher(SignRequestFragment handler, int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 1 and 2 open the document, defer signing and sign; any other code, including
        // negative ones, cancels.
        switch (action) {
            case 0:
                handler.onShowDocumentClick(view);
                break;
            case 1:
                handler.onSignLater(view);
                break;
            case 2:
                handler.onSign(view);
                break;
            default:
                handler.onCancel(view);
                break;
        }
    }
}
