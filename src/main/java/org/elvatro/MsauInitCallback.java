/*
 * Finishes SDK initialization. On success it publishes the MSAU object as the shared instance and
 * posts an INITIALIZED status. It then reports a mandatory update through the session status
 * observer and forwards success to the optional callback. On error it posts NOT_INITIALIZED
 * together with the exception and forwards the error.
 */
package org.elvatro;

import android.util.Pair;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MsauInitializationStatus;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IProcessCallback;
import org.elvatro.mss.msau.sdk.model.config.Severity;

public final class MsauInitCallback implements IProcessCallback {

    public final MSAU msau;
    public final IProcessCallback callback;

    public MsauInitCallback(MSAU msau, IProcessCallback callback) {
        this.msau = msau;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        // The instance is set before the status is posted, so anything reacting to INITIALIZED can
        // already read MSAU.instance.
        MSAU.instance = msau;
        MSAU._initializationStatus.postValue(new Pair<>(MsauInitializationStatus.INITIALIZED, null));
        // A mandatory update does not stop success: the callback is still invoked afterwards with
        // the instance.
        if (MSAU.requireUpdate().second == Severity.mandatory)
            msau.sessionStatusObserver.onStatusChanged(SessionStatus.VERSION_INCOMPATIBLE);
        if (callback != null) {
            callback.onSuccess(MSAU.instance);
        }
    }

    @Override
    public void onError(MSAUSDKException ex) {
        // The exception travels with the status, so status observers see the cause without needing
        // the callback.
        MSAU._initializationStatus.postValue(new Pair<>(MsauInitializationStatus.NOT_INITIALIZED, ex));
        if (callback != null) {
            callback.onError(ex);
        }
    }
}
