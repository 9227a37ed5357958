/*
 * Holds typed references to the frequently asked questions screen's views, so callers use fields
 * instead of looking views up by id. The header is a nested binding, and getRoot returns the top
 * ConstraintLayout, which the ViewBinding contract treats as the layout's root.
 */
package org.elvatro;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the frequently asked questions screen (activity_frequently_questions_msau).
 */
public final class FrequentlyQuestionsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Nested binding of the shared header, so its views are reached through this field, not
     * directly.
     */
    public final HeaderLayoutBinding header;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public FrequentlyQuestionsBinding(
            ConstraintLayout root,
            HeaderLayoutBinding header,
            ProgressBar progressBar,
            RecyclerView recyclerView) {
        // Each argument is stored as given; a null argument leaves its final field null for the
        // life of the binding.
        this.root = root;
        this.header = header;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
