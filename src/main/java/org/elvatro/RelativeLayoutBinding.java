/*
 * View binding around a RelativeLayout: the rootView given to the constructor is stored as root
 * and returned by getRoot, as the view that whoever inflates the layout places on screen.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class RelativeLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    public RelativeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout certInfo, @NonNull TextView certLabelTv, @NonNull TextView certNameTv, @NonNull MaterialCardView root1) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
