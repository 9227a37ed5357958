/*
 * Handles any dialog result by terminating the JVM with exit status 0.
 */
package org.elvatro.mss.msau.sdk.network;

import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;

public final class ExitAppListener implements IUIUtil.OnClickListener {
    @Override
    public final void onResult(DialogResult _dialogResult) {
        System.exit(0);
    }
}
