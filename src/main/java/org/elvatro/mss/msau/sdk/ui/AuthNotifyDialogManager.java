/*
 * Drives one pin code authentication. The pin dialog is shown through the injected provider, and
 * confirm and error alerts go through the factory's UI utility, all tied to the same message id
 * and expiry time. Three budgets travel with every call: wrong pin tries left, file download
 * retries and insert retries. Helper listeners call back into the package-private methods here
 * with updated counts. The listener and extra fields are state shared with those helpers.
 */
package org.elvatro.mss.msau.sdk.ui;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.IUserPincodeAuthenticationObserver;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;

public class AuthNotifyDialogManager {

    final IAuthDialogProvider dialogViewProvider;
    final Authenticator authenticator;
    final IUserPincodeAuthenticationObserver userPincodeAuthenticationObserver;
    /**
     * Replaced each time showAuthenticateDialog runs. DialogResultHandler reuses it for the device
     * credential dialog, so it must be set before any result arrives.
     */
    IUIUtil.OnClickListener listener;

    private final String messageId;
    private final long expireTime;
    private final IUIUtil UiUtils;
    /**
     * Starts null. DialogResultHandler stores each result's extra here, and the next pin dialog is
     * shown with it.
     */
    Object extra = null;

    public AuthNotifyDialogManager(IAuthDialogProvider dialogViewProvider, Authenticator authenticator, IUserPincodeAuthenticationObserver userPincodeAuthenticationObserver, long expireTime, String messageId) {
        this.messageId = messageId;
        this.UiUtils = Factory.getInstance().createUIUtilInstance();
        this.dialogViewProvider = dialogViewProvider;
        this.userPincodeAuthenticationObserver = userPincodeAuthenticationObserver;
        this.expireTime = expireTime;
        this.authenticator = authenticator;
    }

    public void showAuthenticateDialog() {

        // The budgets come from the remote configuration in this order: wrong pin tries, download
        // retries, then the new-tbs retry count, which serves as the insert budget.
        this.showAuthenticateDialog(ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy().getWrongPinTryTime(),
                ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getDownloadFileToSignRetryCount(),
                ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getGetNewTbsToSignRetryCount());
    }


    final void showAuthenticateDialog(int wrongPinTryTime, int downloadFileRetryCount, int insertRetryCount) {
        // The listener constructor takes the insert count before the download count, the reverse
        // of this method's parameter order.
        this.listener = new AuthDialogListener(this, wrongPinTryTime, insertRetryCount, downloadFileRetryCount);
        this.dialogViewProvider.showPinCodeDialog(extra, listener);
    }


    /**
     * The confirm alert's CancelListener keeps the budgets unchanged, so declining the cancel
     * costs no try.
     */
    final void cancelClicked(int wrongPinTryTime, int downloadFileRetryCount, int insertRetryCount) {
        String message = Factory.getInstance().createStringProducerInstance().getLocalString(StringKey.msau_warning_message_cancel_transaction);
        UiUtils.showConfirmAuthenticateAlert(messageId, "", message, expireTime, new CancelListener(this, wrongPinTryTime, downloadFileRetryCount, insertRetryCount));
    }

    final void onPinEmpty(int wrongPinTryTime, int downloadFileRetryCount, int insertRetryCount) {
        String errorMessage = Factory.getInstance().createStringProducerInstance().getLocalString(StringKey.msau_error_message_sign_request_empty_pincode);
        this.UiUtils.showAuthenticateErrorAlert(messageId, "", errorMessage, expireTime, new OkRetryListener(this, wrongPinTryTime, downloadFileRetryCount, insertRetryCount));
    }


    /**
     * A final alert: its listener reports the given response to the observer however the alert is
     * closed.
     */
    final void showError(String errorMessage, UserResponse errorResponse) {
        this.UiUtils.showAuthenticateErrorAlert(messageId, "", errorMessage, expireTime, new FailedResponseListener(this, errorResponse));
    }

    /**
     * The retry listener reopens the pin dialog with exactly these counts, which callers have
     * already reduced.
     */
    final void retry(int wrongPinTryTime, int downloadFileRetryCount, int insertRetryCount, String errorTitle, String errorMessage) {
        this.UiUtils.showAuthenticateErrorAlert(messageId, errorTitle, errorMessage, expireTime, new ErrorRetryListener(this, wrongPinTryTime, downloadFileRetryCount, insertRetryCount));
    }

}
