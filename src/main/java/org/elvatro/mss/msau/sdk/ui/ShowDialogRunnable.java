/*
 * Reopens the pin dialog off the alert's callback thread for ErrorRetryListener, CancelListener
 * and OkRetryListener. It passes the budgets they carry to showAuthenticateDialog, which builds a
 * fresh AuthDialogListener.
 */
package org.elvatro.mss.msau.sdk.ui;

import org.elvatro.mss.msau.sdk.context.IUIUtil;

public final class ShowDialogRunnable implements Runnable {
    /**
     * 0 means ErrorRetryListener, 1 means CancelListener, and any other value means
     * OkRetryListener. A value that does not match the actual listener type makes the cast in run
     * throw ClassCastException.
     */
    public final int variant;
    public final int wrongPinTryTime;
    public final int downloadFileRetryCount;
    public final int insertRetryCount;
    public final IUIUtil.OnClickListener listener;

    public ShowDialogRunnable(IUIUtil.OnClickListener listener, int wrongPinTryTime, int downloadFileRetryCount, int insertRetryCount, int variant) {
        this.variant = variant;
        this.wrongPinTryTime = wrongPinTryTime;
        this.downloadFileRetryCount = downloadFileRetryCount;
        this.insertRetryCount = insertRetryCount;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The variant tells which listener type started this runnable
        switch (this.variant) {
            // All three cases reach the manager through a different cast but call it the same way,
            // so the variant only selects the cast.
            case 0:
                AuthNotifyDialogManager manager = ((ErrorRetryListener)this.listener).manager;
                manager.showAuthenticateDialog(this.wrongPinTryTime, this.downloadFileRetryCount, this.insertRetryCount);
                break;
            case 1:
                manager = ((CancelListener)this.listener).manager;
                manager.showAuthenticateDialog(this.wrongPinTryTime, this.downloadFileRetryCount, this.insertRetryCount);
                break;
            default:
                manager = ((OkRetryListener)this.listener).manager;
                manager.showAuthenticateDialog(this.wrongPinTryTime, this.downloadFileRetryCount, this.insertRetryCount);
                break;
        }
    }
}
