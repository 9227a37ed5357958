/*
 * Holds the views of one archived request row as final fields. ArchivedRequestViewHolder wraps an
 * instance and hands its root to RecyclerView as the item view, so one binding lives as long as
 * its recycled row.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of an archived request row (item_msau).
 */
public final class ArchivedRequestItemBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView firstRowValueTextView;
    public final ImageView icon;
    public final RelativeLayout itemTransactionContent;
    /**
     * Typed as a RelativeLayout, not a ProgressBar: the field refers to a container view.
     */
    public final RelativeLayout progressBar;
    public final TextView requestNumberTv;
    public final TextView secondRowName;
    public final TextView secondRowValueTextView;

    /**
     * Parameters follow field order; nothing is checked, so nulls are stored as given.
     */
    public ArchivedRequestItemBinding(
            RelativeLayout root,
            TextView firstRowValueTextView,
            ImageView icon,
            RelativeLayout itemTransactionContent,
            RelativeLayout progressBar,
            TextView requestNumberTv,
            TextView secondRowName,
            TextView secondRowValueTextView) {
        this.root = root;
        this.firstRowValueTextView = firstRowValueTextView;
        this.icon = icon;
        this.itemTransactionContent = itemTransactionContent;
        this.progressBar = progressBar;
        this.requestNumberTv = requestNumberTv;
        this.secondRowName = secondRowName;
        this.secondRowValueTextView = secondRowValueTextView;
    }

    @Override
    public View getRoot() {
        // The RelativeLayout root, which ArchivedRequestViewHolder passes to its superclass.
        return root;
    }
}
