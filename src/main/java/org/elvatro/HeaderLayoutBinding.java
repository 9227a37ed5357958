/*
 * Binds a header layout's views into typed fields after checking that each required child exists.
 * bind looks up seven views in a fixed order and builds the binding only when all are present. The
 * exit button and lock icon are required but not kept. At the first missing view it throws a
 * NullPointerException naming that view's resource, and getRoot returns the ConstraintLayout the
 * binding was made from.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauSecondaryImageView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauSecondaryTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

public final class HeaderLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind is cast to ConstraintLayout, so that layout's root has to be one.
     */
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final MsauLogoImageView logo;
    public final ImageView optionalButton;
    public final MsauSecondaryTextView subtitle;
    public final MsauTextView title;

    public HeaderLayoutBinding(ConstraintLayout root, ImageView backButton, MsauLogoImageView logo, ImageView optionalButton, MsauSecondaryTextView subtitle, MsauTextView title) {
        this.root = root;
        this.backButton = backButton;
        this.logo = logo;
        this.optionalButton = optionalButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static HeaderLayoutBinding bind(View view) {
        // id follows the current lookup, so the message below names the first view that came back
        // null, such as R.id.lock when the lock icon is absent.
        int id = R.id.back_btn;
        ImageView backButton = (ImageView) h_2.o(view, id);
        if (backButton != null) {
            id = R.id.exit_btn;
            // Checked for presence only; it is not passed to the constructor.
            CardView exitButton = (CardView) h_2.o(view, id);
            if (exitButton != null) {
                id = R.id.elvatro_logo;
                MsauLogoImageView logo = (MsauLogoImageView) h_2.o(view, id);
                if (logo != null) {
                    id = R.id.lock;
                    MsauSecondaryImageView lock = (MsauSecondaryImageView) h_2.o(view, id);
                    if (lock != null) {
                        id = R.id.optional_btn;
                        ImageView optionalButton = (ImageView) h_2.o(view, id);
                        if (optionalButton != null) {
                            id = R.id.subtitle;
                            MsauSecondaryTextView subtitle = (MsauSecondaryTextView) h_2.o(view, id);
                            if (subtitle != null) {
                                id = R.id.title;
                                MsauTextView title = (MsauTextView) h_2.o(view, id);
                                if (title != null) {
                                    return new HeaderLayoutBinding((ConstraintLayout) view, backButton, logo, optionalButton, subtitle, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName gives the full package:type/name
        // form.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
