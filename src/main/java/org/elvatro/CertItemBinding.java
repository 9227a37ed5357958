/*
 * Holds the views of one certificate row as fields, so an adapter can fill the row without
 * repeated lookups. The constructor stores each view as passed, and getRoot returns the row's
 * RelativeLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * View binding of a certificate row of the Keshavarzi list (keshavarzi_item_certificate_msau).
 */
public final class CertItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView expireDateTextView;
    public final ImageView icon;
    /**
     * A loading indicator from the com.wang.avi library, not the platform ProgressBar.
     */
    public final AVLoadingIndicatorView progressBar;
    public final TextView status;
    public final TextView statusTextView;

    /**
     * status and statusTextView are separate TextViews, so swapping those two arguments compiles
     * but binds the wrong views.
     */
    public CertItemBinding(
            RelativeLayout rootView,
            TextView expireDateTextView,
            ImageView icon,
            AVLoadingIndicatorView progressBar,
            TextView status,
            TextView statusTextView) {
        this.rootView = rootView;
        this.expireDateTextView = expireDateTextView;
        this.icon = icon;
        this.progressBar = progressBar;
        this.status = status;
        this.statusTextView = statusTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
