/*
 * Stores caller-supplied references to a panel's two cards, details container, progress bar and
 * header, without looking anything up or checking for null. getRoot returns the ConstraintLayout
 * root, which is what the ViewBinding contract hands out for attaching the panel.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding with two cards, a details container and a progress bar.
 */
public final class SessionPanelBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CardView cardTop;
    public final LinearLayout details;
    public final ProgressBar progressBar;
    /**
     * Nested binding for the included header layout.
     */
    public final HeaderLayoutBinding includedContent;
    public final CardView cardBottom;

    public SessionPanelBinding(ConstraintLayout root,
                               CardView cardTop,
                               LinearLayout details,
                               ProgressBar progressBar,
                               HeaderLayoutBinding includedContent,
                               CardView cardBottom) {
        this.root = root;
        this.cardTop = cardTop;
        this.details = details;
        this.progressBar = progressBar;
        this.includedContent = includedContent;
        this.cardBottom = cardBottom;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
