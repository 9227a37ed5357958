/*
 * Refreshes NewRequestsActivity after request operations. Archiving, deleting, and failed or
 * successful signing each post a call to the UI thread that ends in scheduleRefresh(0). All four
 * events therefore produce the same refresh.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests.NewRequestsActivity;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

public final class RequestsObserver implements MssServiceOperationObserver {
    public final NewRequestsActivity activity;

    public RequestsObserver(NewRequestsActivity newRequestsActivity) {
        this.activity = newRequestsActivity;
    }

    /**
     * The four reset methods have identical bodies; which one a callback uses does not change the
     * outcome.
     */
    public final void resetView() {
        this.activity.scheduleRefresh(Integer.valueOf(0));
    }

    @Override
    public final void onDelayedRequestArchived(ArchivedRequest archivedRequest) {
        AndroidUIUtil.runOnUIThread(this::resetFilter);
    }

    @Override
    public final void onDelayedRequestDeleted(String requestId) {
        AndroidUIUtil.runOnUIThread(this::resetSelection);
    }

    @Override
    public final void onSignFailed(String requestId, String message) {
        AndroidUIUtil.runOnUIThread(this::resetView);
    }

    /**
     * Only this handler goes through the activity's own runOnUiThread; the other three use
     * AndroidUIUtil.runOnUIThread.
     */
    @Override
    public final void onSignSucceed(String requestId) {
        this.activity.runOnUiThread(this::resetPaging);
    }

    public final void resetSelection() {
        this.activity.scheduleRefresh(Integer.valueOf(0));
    }

    public final void resetFilter() {
        this.activity.scheduleRefresh(Integer.valueOf(0));
    }

    public final void resetPaging() {
        this.activity.scheduleRefresh(Integer.valueOf(0));
    }
}
