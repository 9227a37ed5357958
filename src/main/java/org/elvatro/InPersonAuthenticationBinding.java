/*
 * Holds typed references to the in-person authentication screen's views: the shared header
 * binding, a search field, a progress bar and a container for office entries. Fields are final and
 * set once, and getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.MultiStateEditText;

/**
 * View binding of the in-person authentication screen (activity_in_person_authentication_msau).
 */
public final class InPersonAuthenticationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HeaderLayoutBinding header;
    /**
     * A LinearLayout, not a list view, so entries placed here are plain child views added by code,
     * with no recycling.
     */
    public final LinearLayout officesContainer;
    public final ProgressBar progressBar;
    public final MultiStateEditText searchBar;

    public InPersonAuthenticationBinding(
            ConstraintLayout root,
            HeaderLayoutBinding header,
            LinearLayout officesContainer,
            ProgressBar progressBar,
            MultiStateEditText searchBar) {
        // The views are stored as given, with no null checks.
        this.root = root;
        this.header = header;
        this.officesContainer = officesContainer;
        this.progressBar = progressBar;
        this.searchBar = searchBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
