/*
 * Groups the views of one screen into a single object, so callers reach each widget through a
 * named final field instead of looking it up. The constructor stores each argument once, with no
 * null checks, and getRoot hands back the top-level ConstraintLayout, which is what the
 * ViewBinding contract exposes as the screen's content view.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of the phone number screen (activity_phone_number_msau).
 */
public final class PhoneFormViews implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView bottomBarRegister;
    public final TextView descriptionRegister;
    public final CustomButton getCodeRegister;
    /**
     * A nested binding, not a view; the header's own widgets are reached through its fields.
     */
    public final HeaderLayoutBinding header;
    public final EditText phoneNumEtRegister;
    public final MaterialCheckBox termsAndConditionsCheckBoxRegister;
    public final MsauTextView textViewRegister;
    public final TextView titleRegister;

    /**
     * descriptionRegister and titleRegister are both TextView, so swapping those two arguments
     * compiles but binds the wrong views; since every field is final, the views are fixed for the
     * binding's lifetime.
     */
    public PhoneFormViews(
            ConstraintLayout root,
            MaterialCardView bottomBarRegister,
            TextView descriptionRegister,
            CustomButton getCodeRegister,
            HeaderLayoutBinding header,
            EditText phoneNumEtRegister,
            MaterialCheckBox termsAndConditionsCheckBoxRegister,
            MsauTextView textViewRegister,
            TextView titleRegister) {
        this.root = root;
        this.bottomBarRegister = bottomBarRegister;
        this.descriptionRegister = descriptionRegister;
        this.getCodeRegister = getCodeRegister;
        this.header = header;
        this.phoneNumEtRegister = phoneNumEtRegister;
        this.termsAndConditionsCheckBoxRegister = termsAndConditionsCheckBoxRegister;
        this.textViewRegister = textViewRegister;
        this.titleRegister = titleRegister;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
