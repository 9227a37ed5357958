package org.elvatro.mss.msau.sdk.ui;

import org.elvatro.mss.msau.sdk.context.IUIUtil;

/**
 * Shows the dialog in which the user authenticates an SDK request.
 */
public interface IAuthDialogProvider {

    /**
     * @param activity what the dialog is shown over or with (the caller's extra); providers that
     *                 need none ignore it
     */
    void showPinCodeDialog(Object activity, IUIUtil.OnClickListener onClickListener);

    void showDeviceCredentialDialog(IUIUtil.OnClickListener onClickListener);
}
