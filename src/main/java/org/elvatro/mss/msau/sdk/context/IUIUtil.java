/*
 * Declares the UI operations the SDK needs from the host platform: error and confirmation alerts,
 * a plain dialog, and text or file authentication dialogs with timeout, biometric and PIN options.
 * Every one of them reports back through a single `OnClickListener`.
 */
package org.elvatro.mss.msau.sdk.context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.ui.DialogResult;

public interface IUIUtil {

    void showAuthenticateErrorAlert(String title, String message, String okButtonText, long timeout, OnClickListener listener);

    void showConfirmAuthenticateAlert(String title, String message, String okButtonText, long timeout, OnClickListener listener);

    void showAlertDialog(String title, String message, boolean checkImageFormat, OnClickListener listener);

    void showTextAuthenticateDialog(String title, String message, String text, long timeout, boolean useBioDetection, boolean showPin, OnClickListener listener);

    void showFileAuthenticateDialog(String title, String message, List<String> filesName, PhysicalSignImageLocation location, Object imageView, long timeout, boolean useBioAuth, boolean showPin, OnClickListener listener);

    /**
     * Receives the dialog outcome in `onResult`; `onFileRequested` is optional and by default
     * returns null instead of a future.
     */
    interface OnClickListener {
        default CompletableFuture<File> onFileRequested(){
            return null;
        }
        void onResult(DialogResult result);
    }
}
