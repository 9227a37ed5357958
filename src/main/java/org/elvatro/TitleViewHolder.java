/*
 * View holder for FAQ title rows. It keeps the binding so FaqAdapter can set and tint the title
 * text, and uses the binding root as its item view.
 */
package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
   public final RelativeTextBinding binding;

   public TitleViewHolder(RelativeTextBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
