/*
 * Receives socket service events and replays each one on the UI thread against the owning session
 * activity. Archived requests and imported certificates call updateStatus only while the owner is
 * at least RESUMED. A skipped update is caught up because the owner's onResume calls updateStatus
 * itself. A deleted request calls refreshContent with no lifecycle check.
 */
package org.elvatro;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

public final class DelayedRequestObserver implements MssServiceOperationObserver {
    public final BaseSessionActivity owner;

    public DelayedRequestObserver(BaseSessionActivity baseSessionActivity) {
        this.owner = baseSessionActivity;
    }

    public final void refreshIfResumed() {
        // The owner's lifecycle must be a LifecycleRegistry, or this cast throws
        // ClassCastException.
        if (((LifecycleRegistry) owner.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            owner.updateStatus();
        }
    }

    public final void refreshWhenResumed() {
        if (((LifecycleRegistry) owner.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            owner.updateStatus();
        }
    }

    public final void delegateRefresh() {
        owner.refreshContent();
    }

    @Override
    public final void onDelayedRequestArchived(ArchivedRequest archivedRequest) {
        AndroidUIUtil.runOnUIThread(this::refreshWhenResumed);
    }

    @Override
    public final void onDelayedRequestDeleted(String requestId) {
        AndroidUIUtil.runOnUIThread(this::delegateRefresh);
    }

    @Override
    public final void onImportCert(CertInfo certInfo) {
        AndroidUIUtil.runOnUIThread(this::refreshIfResumed);
    }
}
