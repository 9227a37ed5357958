/*
 * Action listener whose onFailure does nothing, so callers like KeyStoreProtectionUpdater can
 * ignore failures.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import org.elvatro.mss.msau.sdk.core.keyStore.DefaultKeyStoreActionListener;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

public final class NoOpKeyStoreActionListener extends DefaultKeyStoreActionListener {

	@Override
	public void onFailure(ErrorCode errorCode, String errorMessage) {
	}
}
