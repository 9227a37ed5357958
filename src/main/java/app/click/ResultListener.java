/*
 * Receives a DialogResult and forwards it to a handler whose type depends on the kind, so one
 * listener class stands in for two unrelated receivers.
 */
package app.click;

import org.elvatro.FrequentlyQuestionsHandler;
import org.elvatro.ResultHandler;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;

public final class ResultListener implements IUIUtil.OnClickListener {
    public final int kind;
    /**
     * Held as Object and not checked by the constructor, so a target that does not match the kind
     * fails with ClassCastException only when onResult runs.
     */
    public final Object target;

    public ResultListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // org.elvatro.mss.msau.sdk.context.IUIUtil.OnClickListener
    public final void onResult(DialogResult dialogResult) {
        // Kind 0 expects a FrequentlyQuestionsHandler; any other kind expects a ResultHandler.
        switch (this.kind) {
            case 0:
                ((FrequentlyQuestionsHandler) this.target).onResultDismissed(dialogResult);
                return;
            default:
                ((ResultHandler) this.target).handleResult(dialogResult);
                return;
        }
    }
}
