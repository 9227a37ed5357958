/*
 * Holds the settings for a file-confirmation dialog and shows that dialog when a PIN code dialog
 * is requested. It uses the UI utility obtained from the SDK Factory. The device-credential dialog
 * is not offered and throws UnsupportedOperationException. All fields are final and set once, so
 * each instance describes one dialog.
 */
package app.auth;

import java.util.List;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.ui.IAuthDialogProvider;

public final class FileDialogProvider implements IAuthDialogProvider {
    public final String title;
    public final String subtitle;
    public final List files;
    public final PhysicalSignImageLocation signImageLocation;
    public final long timeoutMillis;
    public final boolean cancelable;

    public FileDialogProvider(String title, String subtitle, List files, PhysicalSignImageLocation signImageLocation, long timeoutMillis, boolean cancelable) {
        this.title = title;
        this.subtitle = subtitle;
        this.files = files;
        this.signImageLocation = signImageLocation;
        this.timeoutMillis = timeoutMillis;
        this.cancelable = cancelable;
    }

    @Override
    public final void showDeviceCredentialDialog(IUIUtil.OnClickListener onClickListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void showPinCodeDialog(Object activity, IUIUtil.OnClickListener onClickListener) {
        // A new UI utility is requested from the factory on each call instead of being kept in a
        // field.
        IUIUtil uiUtil = Factory.getInstance().createUIUtilInstance();
        // The fixed true argument sits between the timeout and the cancelable flag; only
        // cancelable comes from the caller. The activity passed in is forwarded as the host for
        // the dialog.
        uiUtil.showFileAuthenticateDialog(
                title,
                subtitle,
                files,
                signImageLocation,
                activity,
                timeoutMillis,
                true,
                cancelable,
                onClickListener
        );
    }
}
