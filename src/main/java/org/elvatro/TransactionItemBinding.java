/*
 * Holds the four views of one transaction row in final fields set once by the constructor, with
 * getRoot returning the RelativeLayout passed as root.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a transaction row (item_transaction_msau).
 */
public final class TransactionItemBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView icon;
    /**
     * content is a ConstraintLayout held as one reference; views inside it that have no field here
     * must be looked up through it.
     */
    public final ConstraintLayout content;
    public final TextView transactionType;

    public TransactionItemBinding(
            RelativeLayout root,
            ImageView icon,
            ConstraintLayout content,
            TextView transactionType) {
        this.root = root;
        this.icon = icon;
        this.content = content;
        this.transactionType = transactionType;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
