/*
 * Tells a RecyclerView's DiffUtil how archived requests change: the socket request's message id
 * identifies an item, and only the processing flag counts as its content.
 */
package org.elvatro;

import androidx.recyclerview.widget.DiffUtil;

import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

public final class ArchivedRequestDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // If other fields change but the processing flag stays the same, DiffUtil reports no
        // content change and the row is not rebound.
        return ((ArchivedRequest) oldItem).isProcessing() == ((ArchivedRequest) newItem).isProcessing();
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return ((ArchivedRequest) oldItem).getSocketReq().getMessageId().equals(((ArchivedRequest) newItem).getSocketReq().getMessageId());
    }
}
