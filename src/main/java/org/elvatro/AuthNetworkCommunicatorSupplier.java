/*
 * Stores the views of the transactions screen, passed in by its caller, as final fields and
 * returns the top ConstraintLayout from getRoot; it does no work of its own. The filter card has a
 * header view, a content group and a clear-all text. Each of the two spinners sits in its own
 * RelativeLayout container. header is a nested binding rather than a View.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of the transactions screen (activity_transactions_msau).
 */
public final class AuthNetworkCommunicatorSupplier implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView collapseExpandBtn;
    public final Spinner dateSpinner;
    public final RelativeLayout dateSpinnerContainer;
    public final MsauTextView deleteAllFilters;
    /**
     * A ConstraintLayout Group: setting its visibility shows or hides all the views it references
     * together, so the empty state switches as one.
     */
    public final Group emptyPlaceHolder;
    public final MaterialCardView filters;
    /**
     * Also a Group, so the filter views it references change visibility as one when the card is
     * collapsed or expanded.
     */
    public final Group filtersContent;
    public final View filtersHeader;
    public final HeaderLayoutBinding header;
    public final RecyclerView recyclerView;
    public final TextView transactionCountTextView;
    public final Spinner transactionTypeSpinner;
    public final RelativeLayout transactionTypeSpinnerContainer;

    /**
     * Fourteen views in field order, the root first; none is checked for null.
     */
    public AuthNetworkCommunicatorSupplier(
            ConstraintLayout root,
            ImageView collapseExpandBtn,
            Spinner dateSpinner,
            RelativeLayout dateSpinnerContainer,
            MsauTextView deleteAllFilters,
            Group emptyPlaceHolder,
            MaterialCardView filters,
            Group filtersContent,
            View filtersHeader,
            HeaderLayoutBinding header,
            RecyclerView recyclerView,
            TextView transactionCountTextView,
            Spinner transactionTypeSpinner,
            RelativeLayout transactionTypeSpinnerContainer) {
        this.root = root;
        this.collapseExpandBtn = collapseExpandBtn;
        this.dateSpinner = dateSpinner;
        this.dateSpinnerContainer = dateSpinnerContainer;
        this.deleteAllFilters = deleteAllFilters;
        this.emptyPlaceHolder = emptyPlaceHolder;
        this.filters = filters;
        this.filtersContent = filtersContent;
        this.filtersHeader = filtersHeader;
        this.header = header;
        this.recyclerView = recyclerView;
        this.transactionCountTextView = transactionCountTextView;
        this.transactionTypeSpinner = transactionTypeSpinner;
        this.transactionTypeSpinnerContainer = transactionTypeSpinnerContainer;
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout passed first to the constructor.
        return root;
    }
}
