package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that keeps only the ConstraintLayout root, which getRoot returns; the image and
 * text views passed to the constructor are not kept as fields.
 */
public final class ConstraintRootBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ConstraintRootBinding(ConstraintLayout rootView, ImageView imageView, TextView textView, TextView textView2) {
        this.root = rootView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
