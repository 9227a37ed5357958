/*
 * Funnels all three outcomes of a network call into one consumer, which must tell them apart by
 * type: a Throwable, an MsauPair of HTTP code and body, or a List.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.List;
import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

public final class ListResultListener implements NetworkCommunicator.NetworkCallListener {
    public final Consumer<Object> callback;

    public ListResultListener(Consumer<Object> callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        callback.accept(throwable);
    }

    @Override
    public final void onCallHttpError(int httpErrorCode, String errorBody) {
        callback.accept(new MsauPair<>(httpErrorCode, errorBody));
    }

    @Override
    public final void onCallSuccessful(Object objResponse) {
        // A null response passes the cast and arrives as null. A non-List response throws
        // ClassCastException instead of reaching the callback.
        callback.accept((List<?>) objResponse);
    }
}
