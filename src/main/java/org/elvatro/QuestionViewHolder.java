package org.elvatro;

import androidx.recyclerview.widget.l0_2;

/**
 * Holds one question row. The row's view is the binding root.
 */
public final class QuestionViewHolder extends l0_2 {
   public final QuestionItemBinding binding;

   public QuestionViewHolder(QuestionItemBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
