package org.elvatro;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding for a ConstraintLayout root that holds one CustomButton; getRoot returns the stored
 * root to whoever inflates or attaches the view.
 */
public final class ConstraintButtonBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CustomButton button;

    public ConstraintButtonBinding(ConstraintLayout rootView, CustomButton button) {
        this.root = rootView;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
