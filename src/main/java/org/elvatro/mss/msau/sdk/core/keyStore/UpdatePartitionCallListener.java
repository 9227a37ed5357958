/*
 * Finishes one protection change after the server update call returns. On success the local entry
 * takes the id from the server's reply, is saved, and the listener hears of success; any exception
 * there becomes INTERNAL_ERROR with the stack trace as message. On a network failure or HTTP error
 * the listener is told first, then the local entry is flagged corrupted and saved, so later
 * retrievals refuse the key.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.io.IOException;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;

public final class UpdatePartitionCallListener implements NetworkCommunicator.NetworkCallListener {
    public final DefaultKeyStoreActionListener listener;
    public final HalfKeyClientServerKeyStore keyStore;
    public final CertKeyStoredKeyPair keyPartition;

    public UpdatePartitionCallListener(HalfKeyClientServerKeyStore keyStore, DefaultKeyStoreActionListener listener, CertKeyStoredKeyPair keyPartition) {
        this.listener = listener;
        this.keyPartition = keyPartition;
        this.keyStore = keyStore;
    }

    @Override
    public final void onCallFailed(Throwable throwable) {
        HalfKeyClientServerKeyStore keyStore = this.keyStore;
        // The error goes to the listener before the local write, so a failing save only logs and
        // does not change what the listener received.
        try {
            keyStore.callError(listener, throwable);
            StoredKeyEntry storedKeyModel = keyPartition.storedKeyEntry;
            storedKeyModel.setCorrupted(true);
            keyStore.updateClientSide(storedKeyModel);
        } catch (IOException e) {
            Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, e);
        }
    }

    @Override
    public final void onCallHttpError(int code, String message) {
        HalfKeyClientServerKeyStore keyStore = this.keyStore;
        try {
            // HTTP status codes are mapped through ErrorCode, with INTERNAL_ERROR for codes it
            // does not know; the entry is then flagged corrupted the same way.
            keyStore.callError(listener, code, message);
            StoredKeyEntry storedKeyModel = keyPartition.storedKeyEntry;
            storedKeyModel.setCorrupted(true);
            keyStore.updateClientSide(storedKeyModel);
        } catch (IOException e) {
            Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, e);
        }
    }

    @Override
    public final void onCallSuccessful(Object response) {
        CertKeyDto certKeyDto = (CertKeyDto) response;
        DefaultKeyStoreActionListener listener = this.listener;
        CertKeyStoredKeyPair keyPartition = this.keyPartition;
        try {
            StoredKeyEntry entry = keyPartition.storedKeyEntry;
            entry.setKarchId(certKeyDto.getId());
            // updateClientSide replaces by msauKeyId and returns false without writing if the
            // entry is no longer in the file; success is reported to the listener either way.
            keyStore.updateClientSide(entry);
            listener.onProtectionUpdateSuccessfully(entry.getMsauKeyId());
        } catch (Throwable th) {
            Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, th);
            listener.onFailure(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(th));
        }
    }
}
