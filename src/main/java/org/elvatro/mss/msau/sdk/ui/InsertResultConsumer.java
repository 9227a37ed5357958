/*
 * Checks the Boolean outcome of the observer's onUserSuccessRespond future after a correct pin. On
 * true the flow ends here. Otherwise an insert failure alert either retries with one fewer insert
 * attempt, keeping the other budgets, or ends the flow with TIMEOUT.
 */
package org.elvatro.mss.msau.sdk.ui;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IStringProducer;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;

public final class InsertResultConsumer implements Consumer {
    public final DialogResultHandler owner;
    public final int insertRetryCount;
    public final int wrongPinTryTime;
    public final int downloadFileRetryCount;

    public InsertResultConsumer(DialogResultHandler owner, int insertRetryCount, int wrongPinTryTime, int downloadFileRetryCount) {
        this.owner = owner;
        this.insertRetryCount = insertRetryCount;
        this.wrongPinTryTime = wrongPinTryTime;
        this.downloadFileRetryCount = downloadFileRetryCount;
    }

    @Override
    public final void accept(Object o) {
        // The future's value must be a Boolean or null for this cast to succeed.
        Boolean success = (Boolean) o;
        AuthDialogListener listener = this.owner.owner;
        // A null result counts as a failed insert
        if (success != null && success) {
            return;
        }

        String errorTitle = Factory.getInstance().createStringProducerInstance()
                .getLocalString(StringKey.msau_error_title_sign_insert_failed);

        IStringProducer producer = Factory.getInstance().createStringProducerInstance();
        // With an insert budget of 3, the message shows 2 and retry passes 2 as the new budget. At
        // 1 or less the message shows 0 and the error is final.
        int remaining = this.insertRetryCount - 1;
        String errorMessage = producer.getLocalString(StringKey.msau_error_message_sign_request_insert_failed, new Object[]{remaining});

        if (this.insertRetryCount > 1) {
            listener.manager.retry(this.wrongPinTryTime, this.downloadFileRetryCount, remaining, errorTitle, errorMessage);
        } else {
            listener.manager.showError(errorMessage, UserResponse.TIMEOUT);
        }
    }
}
