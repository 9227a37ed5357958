/*
 * Holds the views of the introduction screen as fields: the title texts, descriptions, note and
 * start button. The constructor stores each argument unchanged, and getRoot returns the top
 * ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the introduction screen (activity_introduce_msau).
 */
public final class DeleteKeyAuthObserver implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView descriptions;
    public final TextView descriptionsTitle;
    public final CustomButton start;
    public final TextView subtitle;
    public final TextView title;
    public final TextView note;

    /**
     * Five TextViews, with the start button between descriptionsTitle and subtitle; a swapped
     * argument of the same type still compiles.
     */
    public DeleteKeyAuthObserver(
            ConstraintLayout root,
            TextView descriptions,
            TextView descriptionsTitle,
            CustomButton start,
            TextView subtitle,
            TextView title,
            TextView note) {
        this.root = root;
        this.descriptions = descriptions;
        this.descriptionsTitle = descriptionsTitle;
        this.start = start;
        this.subtitle = subtitle;
        this.title = title;
        this.note = note;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
