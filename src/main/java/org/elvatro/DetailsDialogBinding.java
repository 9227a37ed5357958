/*
 * Keeps the views of the details dialog so its title, message, icon and button are set directly.
 * The constructor stores them, and getRoot returns the top CardView.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the details dialog (dialog_details_msau).
 */
public final class DetailsDialogBinding implements ViewBinding {
    public final CardView root;
    public final CustomButton button;
    public final ImageView icon;
    public final AppCompatTextView message;
    public final AppCompatTextView title;

    /**
     * message and title are both AppCompatTextView, with message first; keep that order.
     */
    public DetailsDialogBinding(
            CardView root,
            CustomButton button,
            ImageView icon,
            AppCompatTextView message,
            AppCompatTextView title) {
        this.root = root;
        this.button = button;
        this.icon = icon;
        this.message = message;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
