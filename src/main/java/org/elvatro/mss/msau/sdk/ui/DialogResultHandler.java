/*
 * Runs on its own thread for each pin dialog result and turns it into the next step of the flow. A
 * device credential request reopens that dialog with the manager's current listener. Any other
 * result is mapped by the Authenticator to a UserResponse, given the wrong pin tries left. Each
 * response then either reports to the observer or asks the manager for the next alert, passing the
 * budgets on.
 */
package org.elvatro.mss.msau.sdk.ui;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IStringProducer;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;

public final class DialogResultHandler implements Runnable {
    public final DialogResult result;
    public final int wrongPinTryTime;
    public final int insertRetryCount;
    public final int downloadFileRetryCount;
    public final AuthDialogListener owner;

    public DialogResultHandler(AuthDialogListener owner, DialogResult result, int wrongPinTryTime, int insertRetryCount, int downloadFileRetryCount) {
        this.result = result;
        this.wrongPinTryTime = wrongPinTryTime;
        this.insertRetryCount = insertRetryCount;
        this.downloadFileRetryCount = downloadFileRetryCount;
        this.owner = owner;
    }

    @Override
    public final void run() {

        AuthNotifyDialogManager manager = this.owner.manager;
        // This branch skips the Authenticator and leaves manager.extra unchanged.
        if (UserDialogActionType.DEVICE_CREDENTIAL_REQUESTED.equals(this.result.getDialogActionType())) {
            manager.dialogViewProvider.showDeviceCredentialDialog(manager.listener);
        } else {
            // Saved before authenticating so that any pin dialog reopened later in this flow is
            // shown with this result's extra data.
            manager.extra = this.result.getExtra();
            Authenticator authenticator = manager.authenticator;
            UserResponse userResponse = authenticator.createUserResponse(this.result, this.wrongPinTryTime);
            switch (userResponse) {
                case SUCCESS:
                    // The observer's future completes with the insert outcome, which
                    // InsertResultConsumer checks to choose between a retry alert and a final
                    // error.
                    manager.userPincodeAuthenticationObserver.onUserSuccessRespond(this.result.getPincode(), this.result.getExtra()).thenAccept(new InsertResultConsumer(this, this.insertRetryCount, this.wrongPinTryTime, this.downloadFileRetryCount));
                    break;
                case UNAUTHORIZED:
                    // With tries left after this one, the user gets a retry alert. For example, a
                    // budget of 3 gives a remaining count of 2, shown in the message and passed on
                    // as the new budget. At 1 or less the failure is final.
                    if (this.wrongPinTryTime > 1) {
                        String errorTitle = Factory.getInstance().createStringProducerInstance()
                                .getLocalString(StringKey.msau_error_title_sign_bad_authentication);
                        IStringProducer producer = Factory.getInstance().createStringProducerInstance();
                        int remaining = this.wrongPinTryTime - 1;
                        String errorMessage = producer.getLocalString(StringKey.msau_error_message_sign_request_bad_authentication, new Object[]{remaining});
                        manager.retry(remaining, this.downloadFileRetryCount, this.insertRetryCount, errorTitle, errorMessage);
                    } else {
                        IStringProducer producer = Factory.getInstance().createStringProducerInstance();
                        String errorMessage = producer.getLocalString(StringKey.msau_error_message_sign_request_failed_authentication);
                        manager.showError(errorMessage, UserResponse.UNAUTHORIZED);
                    }
                    break;
                case CANCEL:
                    manager.cancelClicked(this.wrongPinTryTime, this.downloadFileRetryCount, this.insertRetryCount);
                    break;
                case PIN_EMPTY:
                    // Below 1 the empty pin is ignored, and no dialog or callback follows.
                    if (this.wrongPinTryTime >= 1) {
                        manager.onPinEmpty(this.wrongPinTryTime, this.downloadFileRetryCount, this.insertRetryCount);
                    }
                    break;
                // A locked pin gets a final error alert, whose listener reports PIN_LOCKED when it
                // is closed.
                case PIN_LOCKED: {
                    IStringProducer producer = Factory.getInstance().createStringProducerInstance();
                    String errorMessage = producer.getLocalString(StringKey.msau_error_message_pincode_blocked);
                    manager.showError(errorMessage, UserResponse.PIN_LOCKED);
                    break;
                }
                case TIMEOUT:
                    manager.userPincodeAuthenticationObserver.onFailed(UserResponse.TIMEOUT);
                    break;
                case POSTPONE:
                    manager.userPincodeAuthenticationObserver.onPostponed();
                    break;
                // Any other response leaves the flow with no callback.
                default:
                    break;
            }
        }

    }
}
