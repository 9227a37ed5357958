/*
 * Turns key store delete events into one Consumer value. Once the store reports the key deleted,
 * the key is also removed from the user repository and the returned KeyInfo is passed on; on
 * failure only the error message string is passed.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;

public final class DeleteKeyListener extends DefaultKeyStoreActionListener {

    public final Consumer consumer;
    public final SocketDeleteKeyReq request;
    public final DeleteKeyObserver owner;

    public DeleteKeyListener(DeleteKeyObserver owner, Consumer consumer, SocketDeleteKeyReq request) {
        this.consumer = consumer;
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final void onFailure(ErrorCode errorCode, String errorMessage) {
        consumer.accept(errorMessage);
    }

    @Override
    public final void onKeyDeletedSuccessfully() {
        // Concatenating with an empty string gives the key id as text, e.g. id 7 becomes "7",
        // which is the form the repository call takes.
        KeyInfo deletedKey = owner.provider.userRepo.deleteUserKey("" + request.getKeyId());
        consumer.accept(deletedKey);
    }
}
