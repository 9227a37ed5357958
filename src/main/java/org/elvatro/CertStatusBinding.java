/*
 * Keeps the views of the certificate status card as fields for the menu code to set. The
 * constructor stores each argument unchanged, and getRoot returns the ConstraintLayout at the top
 * of the card.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the certificate status card of the main menu (the cert_status include of
 * activity_menu_msau).
 */
public final class CertStatusBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout background;
    /**
     * The button is a CardView; its label is the separate buttonText view, so text is set there
     * rather than on the card.
     */
    public final CardView button;
    public final TextView buttonText;
    public final TextView description;
    public final ImageView refreshButton;
    public final ImageView topIcon;

    /**
     * buttonText and description are adjacent TextViews, as are refreshButton and topIcon among
     * the ImageViews; arguments must follow this order exactly.
     */
    public CertStatusBinding(
            ConstraintLayout root,
            LinearLayout background,
            CardView button,
            TextView buttonText,
            TextView description,
            ImageView refreshButton,
            ImageView topIcon) {
        this.root = root;
        this.background = background;
        this.button = button;
        this.buttonText = buttonText;
        this.description = description;
        this.refreshButton = refreshButton;
        this.topIcon = topIcon;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
