package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a ConstraintLayout root that holds one ImageView; getRoot hands back the root
 * so callers can attach the view.
 */
public final class ConstraintImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView imageView;

    public ConstraintImageBinding(ConstraintLayout rootView, ImageView imageView) {
        this.root = rootView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
