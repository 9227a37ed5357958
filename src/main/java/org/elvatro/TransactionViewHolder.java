/*
 * Recycler view holder for a transaction row; the binding's root becomes the item view, and the
 * binding is kept for onBindViewHolder to fill.
 */
package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {
    public final TransactionItemBinding binding;

    public TransactionViewHolder(TransactionItemBinding binding) {
        super(binding.root);

        this.binding = binding;
    }
}
