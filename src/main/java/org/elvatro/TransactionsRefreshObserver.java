/*
 * Refreshes the transactions list after operations that change certificates, keys or signatures.
 * Issuing a certificate, a successful sign, and deleting or generating a key each reload the list.
 * Registration, login, authentication changes, logout, lock and a failed sign leave the list
 * untouched.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

public final class TransactionsRefreshObserver implements IUserOperationObserver {

    public final TransactionsActivity activity;

    public TransactionsRefreshObserver(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRegistered(IUserPreference userPreference) {}

    @Override
    public void onUserLoggedIn(IUserCryptoCreator userCryptoCreator) {}

    @Override
    public void onUserAuthenticationChanged(IUserCryptoCreator oldUserCryptoCreator, IUserCryptoCreator newUserCryptoCreator) {}

    @Override
    public void onUserLoggedOut() {}

    @Override
    public void onUserLocked() {}

    @Override
    public void onCertIssued(CertInfo certInfo) {
        // The reload passes true, whereas the scroll listener's pagination call passes false.
        // activity.filter is read at call time, so the current filter is kept.
        activity.loadTransactions(true, activity.filter);
    }

    @Override
    public void onSignSucceed() {
        activity.loadTransactions(true, activity.filter);
    }

    @Override
    public void onKeyDeleted(KeyInfo keyInfo) {
        activity.loadTransactions(true, activity.filter);
    }

    @Override
    public void onKeyGenerated(KeyInfo keyInfo) {
        activity.loadTransactions(true, activity.filter);
    }

    @Override
    public void onSignFailed(String s) {
    }

}
