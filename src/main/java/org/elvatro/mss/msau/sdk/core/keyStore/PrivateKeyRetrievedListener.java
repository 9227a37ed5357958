/*
 * Receives the RSA private key from a retrieval step and finishes the pending operation with it.
 * It calls the key store's doSign or doDecrypt and reports either the result or an ErrorCode to
 * the action listener. A failed retrieval is forwarded to that same listener.
 */
package org.elvatro.mss.msau.sdk.core.keyStore;

import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import app.encoding.Base64Utils;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.log.LogUtil;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

/**
 * Signs (mode 0) or decrypts (any other mode) the payload once the private key has been retrieved.
 */
public final class PrivateKeyRetrievedListener implements IRetrieveKeyActionListener {

	// 0 signs a SignInfo payload, any other value decrypts a Base64 string payload
	public final int mode;

	public final DefaultKeyStoreActionListener listener;
	/**
	 * The type must match mode: a SignInfo when mode is 0, a String otherwise.
	 */
	public final Object payload; // SignInfo or Base64 string
	public final HalfKeyClientServerKeyStore keyStore;

	public PrivateKeyRetrievedListener(HalfKeyClientServerKeyStore keyStore, DefaultKeyStoreActionListener listener, Object info, int mode) {
		this.mode = mode;
		this.listener = listener;
		this.payload = info;
		this.keyStore = keyStore;
	}

	@Override
	public void onKeyRetrieved(RSAPrivateKey privateKey) {
		switch (mode) {
			case 0:
				// This cast sits outside the try block, so a non-SignInfo payload in mode 0 is not
				// turned into an onFailure call.
				SignInfo signInfo = (SignInfo) payload;
				try {
				// The to-be-signed data arrives as Base64 and is decoded before signing, using the
				// key store's signature provider. Signing exceptions map to SIGNATURE_PROBLEM, and
				// any other throwable maps to INTERNAL_ERROR.
				final byte[] signatureBytes = keyStore.doSign(Base64Utils.decode(signInfo.getTbsBase64()),
							signInfo.getSignMechanism(), privateKey,
							keyStore.getSignatureProvider());
					listener.onSignSuccessfully(signatureBytes);
				} catch (IllegalBlockSizeException | SignatureException | BadPaddingException e) {
					Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, e);
					listener.onFailure(ErrorCode.SIGNATURE_PROBLEM, LogUtil.getStackTraceAsString(e));
				} catch (Throwable th) {
				Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, th);
				listener.onFailure(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(th));
			}
				break;
			default:
				try {
				// Here the cast and the Base64 decode are inside the try, so a wrong payload type
				// is reported as INTERNAL_ERROR. Padding and block-size errors from decryption map
				// to CRYPT_PROBLEM.
				final byte[] dataBytes = Base64Utils.decode((String) payload);
				final byte[] decx = keyStore.doDecrypt(dataBytes, privateKey);
				listener.onDecryptSuccessfully(decx);

			} catch (IllegalBlockSizeException | BadPaddingException e) {
				Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, e);
				listener.onFailure(ErrorCode.CRYPT_PROBLEM, LogUtil.getStackTraceAsString(e));
			} catch (Throwable th) {
				Factory.getLogger().error(HalfKeyClientServerKeyStore.TAG, th);
				listener.onFailure(ErrorCode.INTERNAL_ERROR, LogUtil.getStackTraceAsString(th));
			}
			break;
	}
	}

	@Override
	public void onRetrieveFailed(ErrorCode errorCode, String errorMessage) {
		// Both modes forward the retrieval error code and message unchanged.
		switch (mode) {
		case 0:
			listener.onFailure(errorCode, errorMessage);
			return;
		default:
			listener.onFailure(errorCode, errorMessage);
			return;
		}
	}
}
