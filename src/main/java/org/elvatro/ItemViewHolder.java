/*
 * RecyclerView holder for a certificate row; it keeps the row's binding and uses the binding's
 * root as the item view.
 */
package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final CertificateItemBinding binding;

    public ItemViewHolder(CertificateItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
