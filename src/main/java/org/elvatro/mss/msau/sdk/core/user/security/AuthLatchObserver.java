/*
 * Bridges asynchronous authentication to a waiting thread: each callback writes the outcome into
 * results[0] and then counts the latch down, so a thread waiting on the latch reads the stored
 * result only after it is set.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import java.util.concurrent.CountDownLatch;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class AuthLatchObserver implements Authenticator.AuthenticateObserver {

    public final boolean[] results;
    public final CountDownLatch latch;

    public AuthLatchObserver(boolean[] results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onAuthenticateSuccessful() {
        results[0] = true;
        latch.countDown();
    }

    @Override
    public void onAuthenticateFailed(MSAUSDKException exception) {
        results[0] = false;
        latch.countDown();
    }
}
