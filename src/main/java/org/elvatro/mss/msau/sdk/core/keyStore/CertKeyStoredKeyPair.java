package org.elvatro.mss.msau.sdk.core.keyStore;

import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;

/**
 * Auxiliary wrapper pair that holds the remote Cert Key service response and the corresponding
 * {@link StoredKeyEntry} that relates to this response.
 */
public final class CertKeyStoredKeyPair {

	// Cert Key service response.
	public final CertKeyDto certKeyDto;
	// Stored key entry that relates to certKeyDto
	public final StoredKeyEntry storedKeyEntry;

	/**
	 * <p>Constructor</p>
	 *
	 * @param certKeyDto     DTO object for cert key service call response
	 * @param storedKeyEntry Corresponding stored key entry
	 */
	public CertKeyStoredKeyPair(CertKeyDto certKeyDto, StoredKeyEntry storedKeyEntry) {
		// Both references are stored as given, with no null check, so either field is null when
		// the caller passes null.
		this.certKeyDto = certKeyDto;
		this.storedKeyEntry = storedKeyEntry;
	}
}
