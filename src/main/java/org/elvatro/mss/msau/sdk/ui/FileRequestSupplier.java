/*
 * Fetches the file to sign from the observer for AuthDialogListener.onFileRequested and turns any
 * exception into a download error alert. The download budget counts attempts including this one,
 * so a failure either offers a retry with one fewer attempt or ends the flow.
 */
package org.elvatro.mss.msau.sdk.ui;

import java.util.function.Supplier;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IStringProducer;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;

public final class FileRequestSupplier implements Supplier {
    public final AuthDialogListener owner;
    public final int downloadFileRetryCount;
    public final int wrongPinTryTime;
    public final int insertRetryCount;

    public FileRequestSupplier(AuthDialogListener owner, int downloadFileRetryCount, int wrongPinTryTime, int insertRetryCount) {
        this.owner = owner;
        this.downloadFileRetryCount = downloadFileRetryCount;
        this.wrongPinTryTime = wrongPinTryTime;
        this.insertRetryCount = insertRetryCount;
    }

    @Override
    public final Object get() {
        AuthNotifyDialogManager manager = this.owner.manager;
        try {
            return manager.userPincodeAuthenticationObserver.onFileRequested();
        } catch (Exception e) {
            Factory.getLogger().error("onFileRequested", e);
            String errorTitle = Factory.getInstance().createStringProducerInstance()
                    .getLocalString(StringKey.msau_error_title_sign_download_file_failed);
            IStringProducer producer = Factory.getInstance().createStringProducerInstance();
            // Computed before the check so the message can show it. With a budget of 2, the alert
            // says 1 remains and 1 becomes the new budget.
            int remaining = this.downloadFileRetryCount - 1;
            String errorMessage = producer.getLocalString(StringKey.msau_error_message_sign_request_download_file_failed,
                    new Object[]{remaining});
            if (this.downloadFileRetryCount > 1) {
                manager.retry(this.wrongPinTryTime, remaining, this.insertRetryCount, errorTitle, errorMessage);
            } else {
                // A budget of 1 or less gets a final error alert, whose listener reports TIMEOUT.
                manager.showError(errorMessage, UserResponse.TIMEOUT);
            }
            // Null completes the future, and the alert decides what happens next.
            return null;
        }
    }
}
