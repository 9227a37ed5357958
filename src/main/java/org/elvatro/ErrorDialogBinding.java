/*
 * Holds the views of the error dialog: icon, title, message, exit control and retry button. The
 * constructor stores them as given, and getRoot returns the top RelativeLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the error dialog (dialog_error_msau).
 */
public final class ErrorDialogBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView errorIcon;
    public final TextView errorMessage;
    public final TextView errorTitle;
    /**
     * The exit control is a LinearLayout, not a button view, unlike msauRetry.
     */
    public final LinearLayout msauExit;
    public final CustomButton msauRetry;

    /**
     * errorMessage comes before errorTitle; both are TextViews, so keep the order.
     */
    public ErrorDialogBinding(
            RelativeLayout rootView,
            ImageView errorIcon,
            TextView errorMessage,
            TextView errorTitle,
            LinearLayout msauExit,
            CustomButton msauRetry) {
        this.rootView = rootView;
        this.errorIcon = errorIcon;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.msauExit = msauExit;
        this.msauRetry = msauRetry;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
