/*
 * Callback contract for authentication results: either a failure reason, or an asynchronous
 * boolean reply that receives a crypto creator.
 */
package org.elvatro.mss.msau.sdk.extra;

import java.util.concurrent.CompletableFuture;

public interface IUserAuthenticationObserver {

    void onFailed(UserAuthenticationFailedReason reason);

    CompletableFuture<Boolean> onUserSuccessRespond(IUserCryptoCreator creator);
}
