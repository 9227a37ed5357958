/*
 * RecyclerView adapter that shows FAQ guides as one flat list, with each guide's title string
 * followed by its questions. Every element's runtime type decides its row: a Question gives view
 * type 0 and a QuestionViewHolder, and anything else gives type 1 and a TitleViewHolder.
 * onCreateViewHolder and onBindViewHolder both depend on this 0/1 mapping. Question rows fill a
 * collapsible answer area under a card, and title rows take their text and icon colour from the
 * session's button background colour.
 */
package org.elvatro;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.elvatro.DismissClickListener;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.model.guide.MssAppGuide;
import org.elvatro.mss.msau.sdk.model.guide.Question;

public final class FaqAdapter extends RecyclerView.Adapter {
   /**
    * Holds String titles mixed with Question objects, guide by guide. Example: two guides with 2
    * and 3 questions give 7 items, with the titles at positions 0 and 3.
    */
   public final ArrayList items;
   public final UiStyleConfiguration uiStyle;

   public FaqAdapter(List guides) {
      super();
      // The style is read once, at construction. The colour resource id it holds is resolved
      // against the row's context on each bind.
      this.uiStyle = ((MsauFactory)Factory.getInstance()).sessionHolder.ekycSession;
      this.items = new ArrayList();
      Iterator iterator = guides.iterator();

      while(iterator.hasNext()) {
         MssAppGuide guide = (MssAppGuide)iterator.next();
         ArrayList items = this.items;
         items.add(guide.getTitle());
         items.addAll(Arrays.asList(guide.getQuestions()));
      }

      this.notifyDataSetChanged();
   }

   /**
    * Flips the row's expandable layout between expanded and collapsed.
    */
   public static void toggleExpanded(QuestionViewHolder holder, View view) {
      ExpandableLayout layout = holder.binding.expandableLayout;
      layout.setExpanded(!layout.isExpanded());
   }

   @Override
   public final int getItemCount() {
      ArrayList items = this.items;
      int count;
      if (items == null) {
         count = 0;
      } else {
         count = items.size();
      }

      return count;
   }

   @Override
   public final int getItemViewType(int position) {
      int viewType;
      // Any element that is not a Question, meaning a guide title here, gets view type 1.
      if (this.items.get(position) instanceof Question) {
         viewType = 0;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (this.getItemViewType(position) == 0) {
         Question question = (Question)this.items.get(position);
         QuestionViewHolder questionHolder = (QuestionViewHolder)holder;
         questionHolder.binding.question.setText(question.getQuestion());
         questionHolder.binding.answer.setText(question.getAnswer());
         // Each bind collapses the row, so a recycled holder does not carry over another row's
         // expanded state. The row then animates with parallax 0.5 over 1000 ms.
         questionHolder.binding.expandableLayout.setExpanded(false);
         questionHolder.binding.expandableLayout.setParallax(0.5F);
         questionHolder.binding.expandableLayout.setDuration(1000);
         questionHolder.binding.questionCard.setOnClickListener(new DismissClickListener(7, questionHolder));
      } else {
         String title = (String)this.items.get(position);
         TitleViewHolder titleHolder = (TitleViewHolder)holder;
         titleHolder.binding.textView.setText(title);
         titleHolder.binding.textView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), this.uiStyle.buttonBackgroundColor));
         MsauTextView textView = titleHolder.binding.textView;
         int iconRes = R.drawable.help_outline_24dp_msau;
         int tintColor = ContextCompat.getColor(holder.itemView.getContext(), this.uiStyle.buttonBackgroundColor);
         Drawable icon = ContextCompat.getDrawable(textView.getContext(), iconRes);
         if (icon != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same icon resource.
            Drawable tintedIcon = icon.mutate();
            DrawableCompat.setTint(tintedIcon, tintColor);
            // The tinted help icon goes at the start side of the title, sized to its intrinsic
            // bounds.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedIcon, null, null, null);
         }

      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Holds the id of the child looked up most recently, so the exception below names the first
      // required view that came back null. Example: if answer is found but expandable_layout is
      // not, the message names expandable_layout.
      int missingId;
      if (viewType == 0) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frequently_question_msau, parent, false);
         missingId = R.id.answer;
         TextView answer = (TextView)androidx.camera.core.impl.utils.h_2.o(view, missingId);
         if (answer != null) {
            missingId = R.id.expandable_layout;
            ExpandableLayout expandableLayout = (ExpandableLayout)androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (expandableLayout != null) {
               missingId = R.id.question;
               TextView question = (TextView)androidx.camera.core.impl.utils.h_2.o(view, missingId);
               if (question != null) {
                  missingId = R.id.question_card;
                  CardView questionCard = (CardView)androidx.camera.core.impl.utils.h_2.o(view, missingId);
                  if (questionCard != null) {
                     return new QuestionViewHolder(new QuestionItemBinding((LinearLayout)view, answer, expandableLayout, question, questionCard));
                  }
               }
            }
         }

         // Reached only when one of the four required children of the question layout is missing.
         String resourceName = view.getResources().getResourceName(missingId);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_msau, parent, false);
         missingId = R.id.text_view;
         MsauTextView textView = (MsauTextView)androidx.camera.core.impl.utils.h_2.o(view, missingId);
         if (textView == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         } else {
            return new TitleViewHolder(new RelativeTextBinding((RelativeLayout)view, textView));
         }
      }
   }
}
