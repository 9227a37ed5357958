/*
 * Holds typed references to the login screen's views: header, PIN code field, phone number text,
 * reset PIN text, title and action button. getRoot returns the RelativeLayout rootView, not the
 * inner ConstraintLayout, which is kept as a field of its own.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the login screen (activity_login_msau).
 */
public final class LoginBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CustomButton button;
    /**
     * Inner ConstraintLayout below rootView; getRoot never returns it.
     */
    public final ConstraintLayout constraintLayout;
    public final HeaderLayoutBinding header;
    public final TextView phoneNumText;
    /**
     * Plain EditText, so any limit on PIN length or characters comes from the layout or the
     * screen, not from this binding.
     */
    public final EditText pinCodeEditText;
    public final TextView resetPinText;
    public final TextView titleText;

    public LoginBinding(
            RelativeLayout rootView,
            CustomButton button,
            ConstraintLayout constraintLayout,
            HeaderLayoutBinding header,
            TextView phoneNumText,
            EditText pinCodeEditText,
            TextView resetPinText,
            TextView titleText) {
        // Each view is assigned once. Three parameters are TextView, so the argument order at the
        // call site must match the parameter list.
        this.rootView = rootView;
        this.button = button;
        this.constraintLayout = constraintLayout;
        this.header = header;
        this.phoneNumText = phoneNumText;
        this.pinCodeEditText = pinCodeEditText;
        this.resetPinText = resetPinText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
