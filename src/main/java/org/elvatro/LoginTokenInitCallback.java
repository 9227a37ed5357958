/*
 * Wraps a process callback. On success it first initializes the login token for the stored context
 * and then reports success; errors pass straight through unchanged.
 */
package org.elvatro;

import android.content.Context;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IProcessCallback;

public final class LoginTokenInitCallback implements IProcessCallback {
    public final MSAU msau;
    public final Context context;
    public final IProcessCallback callback;

    public LoginTokenInitCallback(MSAU msau, Context context, IProcessCallback callback) {
        this.msau = msau;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        msau.initializeLoginToken(context);
        // The success value o is not forwarded; the wrapped callback always receives null.
        callback.onSuccess(null);
    }

    @Override
    public void onError(MSAUSDKException ex) {
        callback.onError(ex);
    }
}
