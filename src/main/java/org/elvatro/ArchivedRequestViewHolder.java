/*
 * Wraps a RecyclerView row whose item view is the binding's root, and keeps the binding so bind
 * code can reach that row's views.
 */
package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

public final class ArchivedRequestViewHolder extends RecyclerView.ViewHolder {

    public final ArchivedRequestItemBinding binding;

    public ArchivedRequestViewHolder(ArchivedRequestItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
