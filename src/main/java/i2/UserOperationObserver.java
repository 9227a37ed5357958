package i2;

import org.elvatro.ConfirmDialog;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoSecondStepActivity;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;

/**
 * Result listener of the certificate info screen's exit dialog. Kind 1 is the only one in use: the
 * result goes to the screen together with the dialog.
 */
public final class UserOperationObserver implements IUIUtil.OnClickListener {
    public final IssueCertInfoSecondStepActivity activity;
    public final ConfirmDialog dialog;
    public final int kind;

    public UserOperationObserver(IssueCertInfoSecondStepActivity activity, ConfirmDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onResult(DialogResult dialogResult) {
        activity.onExitDialogResult(dialog, dialogResult);
    }
}
