/*
 * Holds the views of one certificate row so the list code can set them directly. The constructor
 * keeps each argument as given, and getRoot returns the outer RelativeLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * View binding of a certificate row (item_certificate_msau).
 */
public final class CertificateItemBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView issuerText;
    /**
     * An inner ConstraintLayout distinct from root; getRoot returns root, not this.
     */
    public final ConstraintLayout content;
    public final AVLoadingIndicatorView progressBar;
    public final TextView statusText;

    /**
     * issuerText and statusText are both TextViews at different positions; keep the argument
     * order.
     */
    public CertificateItemBinding(
            RelativeLayout root,
            TextView issuerText,
            ConstraintLayout content,
            AVLoadingIndicatorView progressBar,
            TextView statusText) {
        this.root = root;
        this.issuerText = issuerText;
        this.content = content;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
