/*
 * Holds the views of the birth date confirm dialog as fields, so the code showing the dialog needs
 * no lookups. The constructor keeps each view exactly as passed, with no checks.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the birth date confirm dialog (dialog_birth_date_confirm_msau).
 */
public final class BirthDateConfirmBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView birthDateText;
    public final CustomBackButton backButton;
    public final CustomButton confirmButton;

    public BirthDateConfirmBinding(
            RelativeLayout root,
            TextView birthDateText,
            CustomBackButton backButton,
            CustomButton confirmButton) {
        this.root = root;
        this.birthDateText = birthDateText;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Returns the outermost RelativeLayout, the view that is added to the dialog.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
