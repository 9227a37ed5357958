/*
 * Holds references to an activity layout's views: a constraint layout root, a nested header
 * binding and a linear content container. getRoot returns only the root, so the header and content
 * are reached through the public fields.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityViewBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final HeaderLayoutBinding headerBinding;

    public final LinearLayout contentLayout;

    public ActivityViewBinding(ConstraintLayout rootLayout,
                                HeaderLayoutBinding headerBinding,
                                LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
