package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;

/**
 * Both callbacks default to no-ops, so implementers override only the key events they observe.
 */
public interface UserKeyObserver {
    /**
     * when keyInfo generated
     *
     * @param keyInfo key generated
     */
    default void onKeyGenerated(KeyInfo keyInfo) {
        /* empty */
    }

    /**
     * when key delete operation done
     *
     * @param keyInfo deleted key
     */
    default void onKeyDeleted(KeyInfo keyInfo) {
        /* empty */
    }
}
