/*
 * Holds the views of one question row in final fields set once by the constructor, with getRoot
 * returning the LinearLayout passed as root.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * View binding of a frequently asked question row (item_frequently_question_msau).
 */
public final class QuestionItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView answer;
    /**
     * An ExpandableLayout, a container that expands and collapses its content rather than a plain
     * view group.
     */
    public final ExpandableLayout expandableLayout;
    public final TextView question;
    public final CardView questionCard;

    /**
     * answer and question share the type TextView, so passing them in swapped order compiles but
     * binds the wrong views.
     */
    public QuestionItemBinding(
            LinearLayout root,
            TextView answer,
            ExpandableLayout expandableLayout,
            TextView question,
            CardView questionCard) {
        this.root = root;
        this.answer = answer;
        this.expandableLayout = expandableLayout;
        this.question = question;
        this.questionCard = questionCard;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
