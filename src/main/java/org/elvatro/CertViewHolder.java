/*
 * A RecyclerView row holder that keeps the row's CertItemBinding and uses its root as the item
 * view.
 */
package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

public final class CertViewHolder extends RecyclerView.ViewHolder {
    public final CertItemBinding binding;

    public CertViewHolder(CertItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
