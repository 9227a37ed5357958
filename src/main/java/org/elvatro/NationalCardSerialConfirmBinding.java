/*
 * Holds typed references to the national card serial confirm dialog: a radio group with lower-case
 * and upper-case choices, and back and confirm buttons. Fields are final and set once, and getRoot
 * returns the RelativeLayout root.
 */
package org.elvatro;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the national card serial confirm dialog (dialog_national_card_serial_confirm_msau).
 */
public final class NationalCardSerialConfirmBinding implements ViewBinding {
    public final RelativeLayout root;
    public final CustomBackButton back;
    public final CustomButton confirm;
    /**
     * Both radio buttons are kept as fields alongside their group, so a caller can test either
     * button directly or ask radioGroup for the checked id.
     */
    public final RadioButton lowerCase;
    public final RadioGroup radioGroup;
    public final RadioButton upperCase;

    public NationalCardSerialConfirmBinding(
            RelativeLayout root,
            CustomBackButton back,
            CustomButton confirm,
            RadioButton lowerCase,
            RadioGroup radioGroup,
            RadioButton upperCase) {
        // lowerCase and upperCase share a type, so swapping them at the call site compiles but
        // inverts the choice.
        this.root = root;
        this.back = back;
        this.confirm = confirm;
        this.lowerCase = lowerCase;
        this.radioGroup = radioGroup;
        this.upperCase = upperCase;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
