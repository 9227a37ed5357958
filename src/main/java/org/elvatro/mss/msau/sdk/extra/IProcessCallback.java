package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/**
 * Result of an asynchronous SDK process.
 */
public interface IProcessCallback<T> {

    void onSuccess(T result);

    void onError(MSAUSDKException exception);
}
