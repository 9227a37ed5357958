/*
 * Holds the arguments of a sign request so that opening the sign screen can run later as a
 * Runnable. When run, it reads the OK and Cancel button labels from uiUtil's context and passes
 * them, with the stored values, to uiUtil.startSignActivity. The labels are therefore read at run
 * time, not at construction.
 */
package org.elvatro.mss.msau.sdk.android;

import org.elvatro.mss.msau.sdk.context.IUIUtil;

public final class SocketRequestTask implements Runnable {

    public final AndroidUIUtil uiUtil;
    public final String title,
            message;
    public final String
            requestUrl;
    public final long timeoutMillis;

    public final boolean cancelable,
            dismissable;

    public final IUIUtil.OnClickListener onClickListener;

    public SocketRequestTask(
            AndroidUIUtil uiUtil,
            String title,
            String message,
            String requestUrl,
            long timeoutMillis,
            boolean cancelable,
            boolean dismissable,
            IUIUtil.OnClickListener onClickListener
    ) {
        this.uiUtil = uiUtil;
        this.title = title;
        this.message = message;
        this.requestUrl = requestUrl;
        this.timeoutMillis = timeoutMillis;
        this.cancelable = cancelable;
        this.dismissable = dismissable;
        this.onClickListener = onClickListener;
    }

    @Override
    public void run() {
        String cancelButtonText = uiUtil.context.getString(R.string.msau_socket_request_cancel_button_text);
        String okButtonText = uiUtil.context.getString(R.string.msau_socket_request_ok_button_text);
        // Every stored field is forwarded unchanged. The OK label goes before the Cancel label, so
        // swapping the two locals here would swap the buttons.
        uiUtil.startSignActivity(title, message, requestUrl, timeoutMillis, cancelable, dismissable, okButtonText, cancelButtonText, onClickListener);
    }
}
