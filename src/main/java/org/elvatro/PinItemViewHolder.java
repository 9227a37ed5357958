package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a row's binding; its root is the recycled item view.
 */
public final class PinItemViewHolder extends RecyclerView.ViewHolder {

    public final TransactionItemBinding2 binding;

    public PinItemViewHolder(TransactionItemBinding2 binding) {
        super(binding.root);
        this.binding = binding;
    }
}
