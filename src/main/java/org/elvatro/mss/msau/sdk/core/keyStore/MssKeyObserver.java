package org.elvatro.mss.msau.sdk.core.keyStore;

import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;

public interface MssKeyObserver {

    /**
     * The new key has been successfully created. The argument 'keyInfo' is the information of the created key
     *
     * @param keyInfo This is the information of the created key
     */
    default void onGenerateKeySucceed(KeyInfo keyInfo) {

    }

    /**
     * Generating a new key operation has got failed, and 'reason' is the reason of the failure
     *
     * @param reason It is the reason of the failure
     */
    default void onGenerateKeyFailed(String reason) {

    }

    /**
     * The key has been successfully deleted. The argument 'keyInfo' is the information of the deleted key
     *
     * @param keyInfo The information of the deleted key
     */
    default void onDeleteKeySucceed(KeyInfo keyInfo) {

    }
}
