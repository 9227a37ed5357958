/*
 * Holds typed references to the new sign requests screen: a request list, a progress bar, an
 * empty-state placeholder, an update button and the header. Fields are final and set once, and
 * getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the new sign requests screen (activity_new_requests_msau).
 */
public final class NewRequestsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A ConstraintLayout Group, so setting its visibility shows or hides every placeholder view it
     * references at once. The list and the placeholder are independent, so code must toggle each
     * one.
     */
    public final Group emptyPlaceHolder;
    public final HeaderLayoutBinding header;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final CustomButton updateRequestsList;

    public NewRequestsBinding(
            ConstraintLayout root,
            Group emptyPlaceHolder,
            HeaderLayoutBinding header,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            CustomButton updateRequestsList) {
        // Stored as given, with no null checks.
        this.root = root;
        this.emptyPlaceHolder = emptyPlaceHolder;
        this.header = header;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.updateRequestsList = updateRequestsList;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
