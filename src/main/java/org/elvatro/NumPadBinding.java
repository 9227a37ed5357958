/*
 * Holds typed references to the lock screen number pad: one NumPadButton per digit and a container
 * for the PIN code display. Fields are final and set once, and getRoot returns the top
 * ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.NumPadButton;

/**
 * View binding of the lock screen number pad (fragment_num_pad_msau).
 */
public final class NumPadBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * One field per digit, named by that digit. The binding holds no array or index, so mapping a
     * button to its value goes by field.
     */
    public final NumPadButton num0;
    public final NumPadButton num1;
    public final NumPadButton num2;
    public final NumPadButton num3;
    public final NumPadButton num4;
    public final NumPadButton num5;
    public final NumPadButton num6;
    public final NumPadButton num7;
    public final NumPadButton num8;
    public final NumPadButton num9;
    /**
     * LinearLayout whose children, if any, are added or changed by the code that uses the binding.
     */
    public final LinearLayout pinCodeContainer;

    public NumPadBinding(
            ConstraintLayout root,
            NumPadButton num0,
            NumPadButton num1,
            NumPadButton num2,
            NumPadButton num3,
            NumPadButton num4,
            NumPadButton num5,
            NumPadButton num6,
            NumPadButton num7,
            NumPadButton num8,
            NumPadButton num9,
            LinearLayout pinCodeContainer) {
        // Ten arguments share the NumPadButton type, so the call must pass them in digit order 0
        // to 9. A swap still compiles and binds a digit's field to another key.
        this.root = root;
        this.num0 = num0;
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
        this.num4 = num4;
        this.num5 = num5;
        this.num6 = num6;
        this.num7 = num7;
        this.num8 = num8;
        this.num9 = num9;
        this.pinCodeContainer = pinCodeContainer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
