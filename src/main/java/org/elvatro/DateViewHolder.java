package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a date row in the transaction list. The item view is the binding root.
 */
public final class DateViewHolder extends RecyclerView.ViewHolder {
    public final RootLayoutBinding binding;

    public DateViewHolder(RootLayoutBinding binding) {
        super(binding.root);

        this.binding = binding;
    }
}
