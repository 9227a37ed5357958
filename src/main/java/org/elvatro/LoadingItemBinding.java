/*
 * View binding for the loading row: it keeps the RelativeLayout root, which getRoot returns as the
 * item view, and the ProgressBar that ArchivedRequestAdapter tints with the theme colour when
 * binding.
 */
package org.elvatro;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoadingItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    public LoadingItemBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar) {
        this.root = rootView;
        this.progressBar = progressBar;
    }

    @NonNull
    public final ProgressBar progressBar;

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
