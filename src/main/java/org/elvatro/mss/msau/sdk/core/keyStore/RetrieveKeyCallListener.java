/*
 * Network callback for the cert key service call. On success it builds the RSA private key from
 * the stored entry, the clear-key crypto object and the CertKeyDto, then passes it to the retrieve
 * listener. Every failure path ends in onRetrieveFailed with an ErrorCode, so the listener always
 * gets exactly one event per call.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.security.interfaces.RSAPrivateKey;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.crypt.ICrypto;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;

/**
 * <p>Auxiliary object that listens on returned CertKey response on the specified StoreKeyEntry</p>
 */
public final class RetrieveKeyCallListener implements NetworkCommunicator.NetworkCallListener {

	public final HalfKeyClientServerKeyStore keyStore;
	// Listener that will receive events of other service call.
	public final IRetrieveKeyActionListener listener;
	// The corresponding stored key.
	public final StoredKeyEntry keyEntry;
	// The original crypt object based on clear stored key information.
    public final ICrypto crypto;

	public RetrieveKeyCallListener(HalfKeyClientServerKeyStore keyStore, IRetrieveKeyActionListener listener, StoredKeyEntry keyEntry, ICrypto crypto) {
		this.listener = listener;
		this.keyEntry = keyEntry;
		this.crypto = crypto;
		this.keyStore = keyStore;
	}

	@Override
	public void onCallHttpError(int status, String bodyError) {
		// The HTTP status is looked up as an ErrorCode value. A status with no matching code
		// yields null and falls back to INTERNAL_ERROR, and the response body is passed on as the
		// message either way.
		final ErrorCode errorCode = ErrorCode.findByCodeValue(status);
		if (errorCode != null) {
			listener.onRetrieveFailed(errorCode, bodyError);
		} else {
			listener.onRetrieveFailed(ErrorCode.INTERNAL_ERROR, bodyError);
		}
	}

	@Override
	public void onCallFailed(Throwable t) {
		// Only timeout and connection-failure types become NO_CONNECTION. Every other converted
		// exception becomes INTERNAL_ERROR with a fixed message, so the throwable's own text is
		// not forwarded.
		final MSAUSDKException sdkException = keyStore.networkCommunicator.convertNetworkThrowable(t);
        if (MSAUExceptionType.CONNECTION_TIMEOUT.equals(sdkException.getExceptionType()) 
			|| MSAUExceptionType.CONNECTION_FAILED.equals(sdkException.getExceptionType())) {

			listener.onRetrieveFailed(ErrorCode.NO_CONNECTION, "connection problem with crypto server");
		} else {
			listener.onRetrieveFailed(ErrorCode.INTERNAL_ERROR, "general problem with communcation by crypto server");
		}
	}

	/**
	 * Sole method that is called upon service call success.
	 *
	 * @param dto DTO object
	 */
	@Override
	public void onCallSuccessful(Object dto) {
		// The cast is outside the try, so the DTO must be a CertKeyDto. Any throwable from key
		// construction is caught and becomes INTERNAL_ERROR carrying its stack trace.
		final CertKeyDto keyDto = (CertKeyDto) dto;
		try {
			final RSAPrivateKey privateKey = keyStore.constructPrivateKey(keyEntry, crypto, keyDto);
			listener.onKeyRetrieved(privateKey);
		} catch (Throwable t) {
			Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, t);
			listener.onRetrieveFailed(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(t));
		}
	}
}
