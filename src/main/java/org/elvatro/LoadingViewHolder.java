/*
 * Recycler view holder for the loading row; the binding's root becomes the item view, and the
 * binding stays reachable so its progress bar can be tinted.
 */
package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public final LoadingItemBinding binding;

    public LoadingViewHolder(LoadingItemBinding binding) {
        super(binding.root);

        this.binding = binding;
    }
}
