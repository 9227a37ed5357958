/*
 * Handles back presses in MsauDialogActivity by reporting OK_PERFORMED to the activity's static
 * dismissListener, when one is set, and then finishing the activity.
 */
package org.elvatro;

import androidx.activity.OnBackPressedCallback;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.MsauDialogActivity;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public final class DialogBackCallback extends OnBackPressedCallback {
    public final MsauDialogActivity activity;

    public DialogBackCallback(MsauDialogActivity msauDialogActivity) {
        // Enabled from the start, so it takes back presses as soon as it is registered.
        super(true);
        activity = msauDialogActivity;
    }

    @Override
    public void handleOnBackPressed() {
        MsauDialogActivity msauDialogActivity = activity;
        IUIUtil.OnClickListener onClickListener = MsauDialogActivity.dismissListener;
        if (onClickListener != null) {
            onClickListener.onResult(new DialogResult(UserDialogActionType.OK_PERFORMED, null));
        }
        msauDialogActivity.finish();
    }
}
