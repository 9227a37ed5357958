/*
 * Groups the update screen's views into one object whose fields are set once in the constructor
 * and never reassigned, so screen code reaches each view through a field.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the update screen (activity_update_msau).
 */
public final class UpdateBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomBackButton backButton;
    public final CustomButton updateButton;
    public final CardView exitButton;
    public final TextView subtitle;
    public final TextView title;
    public final TextView updateTv;

    public UpdateBinding(
            ConstraintLayout root,
            CustomBackButton backButton,
            CustomButton updateButton,
            CardView exitButton,
            TextView subtitle,
            TextView title,
            TextView updateTv) {
        this.root = root;
        this.backButton = backButton;
        this.updateButton = updateButton;
        this.exitButton = exitButton;
        this.subtitle = subtitle;
        this.title = title;
        this.updateTv = updateTv;
    }

    /**
     * The root layout is the view the whole screen hangs from; ViewBinding callers pass it
     * wherever one View must stand for the screen.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
