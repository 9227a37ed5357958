/*
 * Relays SDK user-operation events to an ObservingActivity, which creates one in a field
 * initializer and passes itself as owner. Only certificate issue and key deletion reach the owner,
 * as calls to its abstract refresh(). Every other callback has an empty body, so those events
 * cause no refresh.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

/**
 * An adapter class for IUserOperationObserver.
 * This adapter makes the owning activity refresh when a certificate is issued or a key is deleted.
 */
public final class UserOperationRefresher implements IUserOperationObserver {

    /**
     * The activity whose refresh() is called; set once at construction.
     */
    public final ObservingActivity owner;

    public UserOperationRefresher(ObservingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onUserRegistered(IUserPreference userPreference) {}

    @Override
    public void onUserLoggedIn(IUserCryptoCreator cryptoCreator) {}

    @Override
    public void onCertIssued(CertInfo keyInfo) {
        owner.refresh();
    }

    @Override
    public void onKeyGenerated(KeyInfo keyInfo) {}

    @Override
    public void onKeyDeleted(KeyInfo keyInfo) {
        owner.refresh();
    }

    @Override
    public void onSignSucceed() {}

    @Override
    public void onSignFailed(String content) {}

    @Override
    public void onUserAuthenticationChanged(IUserCryptoCreator currentUserCreator, IUserCryptoCreator anotherUserCreator) {}

    @Override
    public void onUserLoggedOut() {}

    @Override
    public void onUserLocked() {}
}
