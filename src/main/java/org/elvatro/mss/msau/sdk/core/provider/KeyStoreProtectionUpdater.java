package org.elvatro.mss.msau.sdk.core.provider;

import java.util.List;

import org.elvatro.mss.msau.sdk.core.keyStore.AbstractMssKeyStore;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;

/**
 * Updates the protection of the MSS key stores whenever the user authentication changes
 */
public final class KeyStoreProtectionUpdater implements IUserOperationObserver {

	public final MssServiceProvider provider;

	public KeyStoreProtectionUpdater(MssServiceProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onUserAuthenticationChanged(IUserCryptoCreator newCrypto, IUserCryptoCreator oldCrypto) {
		// Update protection for all MSS keystores at once!
		final List<AbstractMssKeyStore> mssKeyStores = provider.listMssKeyStores();
		// Each store gets a fresh no-op listener, so failures reported to it are discarded. The
		// loop neither waits for nor checks any store's result.
		for (AbstractMssKeyStore keyStore : mssKeyStores) {
			keyStore.updateProtection(newCrypto, oldCrypto, new NoOpKeyStoreActionListener());
		}
	}
}
