/*
 * Holds the views of a layout with a progress bar and status text; getRoot returns its
 * ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProcessingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final TextView statusText;

    /**
     * The image view and title text are accepted here but not stored, so they cannot be reached
     * through this binding.
     */
    public ProcessingBinding(ConstraintLayout constraintLayout, ImageView imageView, ProgressBar progressBar, TextView titleText, TextView statusText) {
        this.rootView = constraintLayout;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    public final View getRoot() {
        return this.rootView;
    }
}
