/*
 * Reports the outcome of key generation, certificate import and signing as long toasts built from
 * string resources. No observer callback shows its toast directly; each hands a runnable to
 * AndroidUIUtil.runOnUIThread. The key and import success toasts are separate Runnable classes
 * that read this observer's context, and the rest are lambdas over the static helpers. The error
 * messages, key info, cert info and signature passed in are never shown to the user.
 */
package org.elvatro.mss.msau.sdk.android;

import android.content.Context;
import android.widget.Toast;

import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.core.user.security.UserResponse;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;

public final class MssOperationToastObserver implements MssServiceOperationObserver {

    public final Context context;

    public MssOperationToastObserver(Context context) {
        this.context = context;
    }

    public static void showGenerateKeyFailedToast(Context context) {
        Toast.makeText(context, context.getString(R.string.msau_toast_message_generate_key_request_failed), Toast.LENGTH_LONG).show();
    }

    // requests the user postponed or cancelled are not reported as failures
    public static void showSignFailedToast(String userResponse, Context context) {
        // A null userResponse skips this check and still shows the failure toast. Other values
        // match only if they equal an enum constant's name exactly: "CANCEL" returns early, but
        // "cancel" shows the toast.
        if (userResponse != null)
            if (userResponse.equals(UserResponse.POSTPONE.name()) || userResponse.equals(UserResponse.CANCEL.name())) {
                return;
            }
        Toast.makeText(context, context.getString(R.string.msau_toast_message_sign_request_failed), Toast.LENGTH_LONG).show();
    }

    public static void showSignSucceedToast(Context context) {
        Toast.makeText(context, context.getString(R.string.msau_toast_message_sign_request_success), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGenerateKeyFailed(String errorMessage) {
        AndroidUIUtil.runOnUIThread(() -> showGenerateKeyFailedToast(context));
    }

    @Override
    public void onGenerateKeySucceed(KeyInfo keyInfo) {
        AndroidUIUtil.runOnUIThread(new GenerateKeySuccessToast(this));
    }

    @Override
    public void onImportCert(CertInfo certInfo) {
        AndroidUIUtil.runOnUIThread(new ImportCertSuccessToast(this));
    }

    @Override
    public void onSignFailed(String userResponse, String errorMessage) {
        AndroidUIUtil.runOnUIThread(() -> showSignFailedToast(userResponse, context));
    }

    @Override
    public void onSignSucceed(String signature) {
        AndroidUIUtil.runOnUIThread(() -> showSignSucceedToast(context));
    }
}
