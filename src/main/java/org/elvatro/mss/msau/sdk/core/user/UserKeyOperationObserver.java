/*
 * Forwards each key store operation event to the matching UserManager notify method. Key deletion
 * and generation pass the KeyInfo, a certificate import is reported as a certificate issued, and a
 * failed signing passes the alias and the message.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;

public final class UserKeyOperationObserver implements MssServiceOperationObserver {

    public final UserManager userManager;

    public UserKeyOperationObserver(final UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final void onDeleteKeySucceed(final KeyInfo keyInfo) {
        this.userManager.notifyKeyDeleted(keyInfo);
    }

    @Override
    public final void onGenerateKeySucceed(final KeyInfo keyInfo) {
        this.userManager.notifyKeyGenerated(keyInfo);
    }

    @Override
    public final void onImportCert(final CertInfo certInfo) {
        this.userManager.notifyCertIssued(certInfo);
    }

    @Override
    public final void onSignFailed(final String keyAlias, final String message) {
        this.userManager.notifySignFailed(keyAlias, message);
    }

    @Override
    public final void onSignSucceed(final String keyAlias) {
        // The key alias is not passed on, because notifySignSucceed takes no argument.
        this.userManager.notifySignSucceed();
    }
}
