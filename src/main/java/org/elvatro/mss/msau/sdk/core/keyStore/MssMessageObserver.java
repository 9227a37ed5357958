/*
 * Observer with one optional callback, a no-op unless overridden, receiving a token string.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

public interface MssMessageObserver {

    default void onMessageProcessed(String token) {

    }
}
