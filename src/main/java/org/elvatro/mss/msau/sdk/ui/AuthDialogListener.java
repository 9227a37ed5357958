/*
 * Receives the pin code dialog's callbacks for AuthNotifyDialogManager and moves each one off the
 * calling thread. It passes along the three retry budgets that were fixed when the dialog was
 * shown.
 */
package org.elvatro.mss.msau.sdk.ui;

import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.context.IUIUtil;

public final class AuthDialogListener implements IUIUtil.OnClickListener {
    public final int wrongPinTryTime;
    public final int insertRetryCount;
    public final int downloadFileRetryCount;
    public final AuthNotifyDialogManager manager;

    public AuthDialogListener(AuthNotifyDialogManager manager, int wrongPinTryTime, int insertRetryCount, int downloadFileRetryCount) {
        this.wrongPinTryTime = wrongPinTryTime;
        this.insertRetryCount = insertRetryCount;
        this.downloadFileRetryCount = downloadFileRetryCount;
        this.manager = manager;
    }

    @Override
    public final CompletableFuture onFileRequested() {
        // Runs FileRequestSupplier on the common fork-join pool. The future completes with the
        // observer's file, or with null after a download failure.
        return CompletableFuture.supplyAsync(new FileRequestSupplier(this, downloadFileRetryCount, wrongPinTryTime, insertRetryCount));
    }

    @Override
    public final void onResult(DialogResult result) {
        int wrongPinTryTime = this.wrongPinTryTime;
        int insertRetryCount = this.insertRetryCount;
        int downloadFileRetryCount = this.downloadFileRetryCount;
        // A fresh thread for each result keeps the dialog callback from waiting on authentication
        // and the alerts that follow.
        new Thread(new DialogResultHandler(this, result, wrongPinTryTime, insertRetryCount, downloadFileRetryCount)).start();
    }
}
