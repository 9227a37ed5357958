/*
 * Holds the text for a PIN entry dialog and shows it through the UI utility from the SDK Factory
 * when the PIN code dialog is requested. The device-credential dialog is not offered and throws
 * UnsupportedOperationException.
 */
package app.auth;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.IAuthDialogProvider;

public final class PinCodeDialogProvider implements IAuthDialogProvider {
    public final String title;
    public final String subtitle;
    public final String message;
    public final long timeoutMillis;
    public final boolean cancelable;

    public PinCodeDialogProvider(String title, String subtitle, String message, long timeoutMillis, boolean cancelable) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.timeoutMillis = timeoutMillis;
        this.cancelable = cancelable;
    }

    @Override
    public final void showDeviceCredentialDialog(IUIUtil.OnClickListener onClickListener) {
        throw new UnsupportedOperationException("showDeviceCredentialDialog Not supported yet.");
    }

    @Override
    public final void showPinCodeDialog(Object activity, IUIUtil.OnClickListener onClickListener) {
        // The activity parameter is not forwarded. The text dialog receives only the stored text,
        // the timeout, a fixed true flag, the cancelable setting and the listener.
        IUIUtil uiUtil = Factory.getInstance().createUIUtilInstance();
        uiUtil.showTextAuthenticateDialog(
                title,
                subtitle,
                message,
                timeoutMillis,
                true,
                cancelable,
                onClickListener
        );
    }
}
