/*
 * Gives the certificates screen fields for its list, header, description and empty-list views. The
 * constructor stores them unchanged, and getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the Keshavarzi certificates screen (keshavarzi_activity_certificates_msau).
 */
public final class CertificatesActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView descriptionText;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so the
     * placeholder shows or hides in one call.
     */
    public final Group emptyPlaceholderGroup;
    /**
     * The nested binding of the included header, not a view itself.
     */
    public final HeaderLayoutBinding header;
    public final RecyclerView recyclerView;

    public CertificatesActivityBinding(
            ConstraintLayout root,
            TextView descriptionText,
            Group emptyPlaceholderGroup,
            HeaderLayoutBinding header,
            RecyclerView recyclerView) {
        this.root = root;
        this.descriptionText = descriptionText;
        this.emptyPlaceholderGroup = emptyPlaceholderGroup;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
