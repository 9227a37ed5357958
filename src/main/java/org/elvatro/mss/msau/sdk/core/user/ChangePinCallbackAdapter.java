/*
 * Folds the two PIN-change observer callbacks into a single consumer call: success passes null and
 * failure passes the exception, so the consumer tells the outcomes apart by testing for null.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class ChangePinCallbackAdapter implements UserManager.ChangePinObserver {
    public final Consumer callback;

    public ChangePinCallbackAdapter(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onPinChangedSuccessfully() {
        callback.accept(null);
    }

    @Override
    public final void changePinFailed(MSAUSDKException exception) {
        callback.accept(exception);
    }
}
