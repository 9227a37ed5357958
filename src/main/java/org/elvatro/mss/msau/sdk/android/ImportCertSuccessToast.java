/*
 * Shows a long toast with the certificate-import success message, using the context of the
 * observer it was built with, and is a Runnable so it can be posted.
 */
package org.elvatro.mss.msau.sdk.android;

import android.widget.Toast;

public final class ImportCertSuccessToast implements Runnable {

    public final MssOperationToastObserver observer;


    public ImportCertSuccessToast(MssOperationToastObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        Toast.makeText(observer.context, observer.context.getString(R.string.msau_toast_message_import_cert_succeed), Toast.LENGTH_LONG).show();
    }
}
