/*
 * Shows a long toast with the key-generation success message, using the context of the observer it
 * was built with, and is a Runnable so the observer can post it.
 */
package org.elvatro.mss.msau.sdk.android;

import android.widget.Toast;

public final class GenerateKeySuccessToast implements Runnable {

    public final MssOperationToastObserver observer;


    public GenerateKeySuccessToast(MssOperationToastObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        Toast.makeText(observer.context, observer.context.getString(R.string.msau_toast_message_generate_key_request_success), Toast.LENGTH_LONG).show();
    }
}
