/*
 * Presents a core KeyInfo through the IKeyInfo interface. Each getter forwards to the wrapped
 * object on every call, and nothing is stored besides the reference.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;

/**
 * Wraps a MSS core KeyInfo object and exposes it as IKeyInfo.
 */
public final class KeyInfoAdapter implements IKeyInfo {
    public final KeyInfo keyInfo;

    /**
     * A null keyInfo is accepted here, but every getter then throws NullPointerException.
     */
    public KeyInfoAdapter(KeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    @Override public final String getKeyID() { return keyInfo.getKeyID(); }
    @Override public final int getKeyLen() { return keyInfo.getKeyLen(); }
    @Override public final String getAlgorithm() { return keyInfo.getAlgorithm(); }
    @Override public final KeyProtectionType getKeyStoreType() { return keyInfo.getKeyStoreType(); }
    @Override public final String getPublicKeyBase64() { return keyInfo.getPublicKeyBase64(); }
    @Override public final ICertInfo getRelatedCertInfo() { return keyInfo.getRelatedCertInfo(); }
}
