/*
 * Holds the views of the confirm dialog so its title, message, icon and two buttons can be set
 * directly. The constructor keeps each argument unchanged, and getRoot returns the CardView at the
 * top.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of the confirm dialog (dialog_confirm_msau).
 */
public final class ConfirmDialogBinding implements ViewBinding {
    /**
     * The top view is a CardView, so getRoot returns a card rather than a plain layout.
     */
    public final CardView root;
    public final CustomBackButton backButton;
    public final CustomButton doItButton;
    public final ImageView icon;
    /**
     * message and title are MsauTextView from the SDK, and the constructor takes message before
     * title.
     */
    public final MsauTextView message;
    public final MsauTextView title;

    public ConfirmDialogBinding(
            CardView root,
            CustomBackButton backButton,
            CustomButton doItButton,
            ImageView icon,
            MsauTextView message,
            MsauTextView title) {
        this.root = root;
        this.backButton = backButton;
        this.doItButton = doItButton;
        this.icon = icon;
        this.message = message;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
