/*
 * Stores caller-supplied references to a transactions screen's views without looking anything up
 * or checking for null. getRoot returns the ConstraintLayout root, which is what the ViewBinding
 * contract hands out when the screen is attached.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding with a header, two texts, a group and a recycler view.
 */
public final class TransactionsScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView subtitle;
    /**
     * A ConstraintLayout Group, whose visibility setting applies to every view it references, so
     * the grouped views can be shown or hidden together.
     */
    public final Group group;
    /**
     * Nested binding for the included header layout.
     */
    public final HeaderLayoutBinding includedContent;
    public final RecyclerView recyclerView;

    public TransactionsScreenBinding(ConstraintLayout root,
                                     TextView title,
                                     TextView subtitle,
                                     Group group,
                                     HeaderLayoutBinding includedContent,
                                     RecyclerView recyclerView) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.group = group;
        this.includedContent = includedContent;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
