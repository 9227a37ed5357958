/*
 * Adapts a CertInfo to the ICertInfo interface by forwarding every accessor to the wrapped
 * instance, adding no state of its own. UserRepoImpl returns it from getIssuerCetInfo and unwraps
 * it again in getRealCertInfo through the public certInfo field.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.security.cert.CertificateEncodingException;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

public final class CertInfoWrapper implements ICertInfo {

	/**
	 * The constructor does not check for null, so with a null CertInfo every forwarding method
	 * throws NullPointerException.
	 */
	public final CertInfo certInfo;

	public CertInfoWrapper(CertInfo cert) {
		this.certInfo = cert;
	}

	@Override
	public final int compareTo(Object o) {
		// Only another CertInfoWrapper can be compared: any other type throws ClassCastException,
		// and null fails on other.certInfo. The ordering itself is CertInfo's.
		CertInfoWrapper other = (CertInfoWrapper) o;
		return certInfo.compareTo(other.certInfo);
	}

	@Override
	public final byte[] extractAki() throws CertificateEncodingException {
		return certInfo.extractAki();
	}

	@Override
	public final String getCertSerialNum() {
		return certInfo.getCertSerialNum();
	}

	@Override
	public final CertInfo.CertValidationStatus getCertValidationStatus() {
		return certInfo.getCertValidationStatus();
	}

	@Override
	public final String getEncodedBase64() {
		return certInfo.getEncodedBase64();
	}

	@Override
	public final String getGivenName() {
		return certInfo.getGivenName();
	}

	@Override
	public final String getIssuedCN() {
		return certInfo.getIssuedCN();
	}

	@Override
	public final String getIssuerCN() {
		return certInfo.getIssuerCN();
	}

	@Override
	public final String getKeyID() {
		return certInfo.getKeyID();
	}

	@Override
	public final String getSurName() {
		return certInfo.getSurName();
	}

	@Override
	public final String getValidateFromShamsi() {
		return certInfo.getValidateFromShamsi();
	}

	@Override
	public final String getValidateToShamsi() {
		return certInfo.getValidateToShamsi();
	}

}
