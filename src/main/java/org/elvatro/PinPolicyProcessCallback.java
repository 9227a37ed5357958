/*
 * Adapts a Void process result for LoginTokenInitCallback. On success it first stores the text
 * input type from PinPolicyConfiguration.findPincodePolicyType() as the session's pinInputType,
 * then forwards the result; errors go straight to the wrapped callback's inner callback.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.config.PinPolicyConfiguration;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IProcessCallback;

public final class PinPolicyProcessCallback implements IProcessCallback<Void> {
    public final MsauFactory factory;
    public final LoginTokenInitCallback callback;

    public PinPolicyProcessCallback(MsauFactory factory, LoginTokenInitCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void onError(MSAUSDKException error) {
        callback.callback.onError(error);
    }

    @Override
    public void onSuccess(Void result) {
        PinPolicyConfiguration config = PinPolicyConfiguration.findPincodePolicyType();
        factory.sessionHolder.ekycSession.pinInputType = config.getTextInputType();
        callback.onSuccess(result);
    }
}
