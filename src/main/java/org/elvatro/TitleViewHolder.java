package org.elvatro;

import androidx.recyclerview.widget.l0_2;

/**
 * Holds one guide title row. The row's view is the binding root.
 */
public final class TitleViewHolder extends l0_2 {
   public final RelativeTextBinding binding;

   public TitleViewHolder(RelativeTextBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
