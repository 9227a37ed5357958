/*
 * Network callback for a key-deletion service call that removes the key from the client side only
 * after the server call succeeds, then reports the outcome to the action listener. HTTP errors and
 * call failures are handed to the key store's callError with the same listener, and the local
 * entry is left in place.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.io.IOException;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

public final class DeleteKeyCallListener implements NetworkCommunicator.NetworkCallListener {

	// Listener that will receive events of other service call.
	public final DefaultKeyStoreActionListener listener;
	// The corresponding stored key.
	public final StoredKeyEntry keyEntry;
	public final HalfKeyClientServerKeyStore keyStore;

	public DeleteKeyCallListener(HalfKeyClientServerKeyStore keyStore, DefaultKeyStoreActionListener listener, StoredKeyEntry keyEntry) {
		this.listener = listener;
		this.keyEntry = keyEntry;
		this.keyStore = keyStore;
	}

	@Override
	public void onCallHttpError(int status, String bodyError) {
		keyStore.callError(listener, status, bodyError);
	}

	@Override
	public void onCallFailed(Throwable t) {
		keyStore.callError(listener, t);
	}

	@Override
	public void onCallSuccessful(Object dto) {
		try {
			// The local delete runs before the success event, so the listener is never told the
			// key was deleted if deleteClientSide throws IOException. In that case it gets
			// INTERNAL_ERROR with the stack trace instead. The response DTO is not read.
			keyStore.deleteClientSide(keyEntry);
			listener.onKeyDeletedSuccessfully();
		} catch (IOException e) {
			Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, e);
			listener.onFailure(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(e));
		}
	}
}
