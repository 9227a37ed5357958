/*
 * Wraps a loading row for a RecyclerView, using the binding's root as its item view.
 */
package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingItemViewHolder extends RecyclerView.ViewHolder {

    public final LoadingItemBinding binding;

    public LoadingItemViewHolder(LoadingItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
