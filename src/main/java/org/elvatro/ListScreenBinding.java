/*
 * Holds caller-supplied views of a screen built from a header and a list, without looking anything
 * up or checking for null. getRoot hands the ConstraintLayout root to whoever attaches the screen.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding with a header and a list container.
 */
public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Nested binding for the included header layout.
     */
    public final HeaderLayoutBinding includedContent;
    /**
     * Container for the list content.
     */
    public final LinearLayout list;

    public ListScreenBinding(ConstraintLayout root,
                             HeaderLayoutBinding includedContent,
                             LinearLayout list) {
        this.root = root;
        this.includedContent = includedContent;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
