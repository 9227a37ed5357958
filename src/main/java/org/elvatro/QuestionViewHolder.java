/*
 * View holder for FAQ question rows. It keeps the row binding so FaqAdapter can fill the question,
 * answer and expandable layout, and uses the binding root as its item view.
 */
package org.elvatro;

import androidx.recyclerview.widget.RecyclerView;

public final class QuestionViewHolder extends RecyclerView.ViewHolder {
   public final QuestionItemBinding binding;

   public QuestionViewHolder(QuestionItemBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
