/*
 * Holds the views of the change PIN screen as fields, so the screen reads the three PIN inputs and
 * updates its rule texts without lookups. The constructor stores every argument as given, and
 * getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the change PIN screen (activity_change_pin_code_msau).
 */
public final class ChangePinBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomButton confirmButton;
    /**
     * Binding of the included header; its views are reached through it.
     */
    public final HeaderLayoutBinding header;
    public final TextView symbols;
    public final TextView alphaNumericRule;
    public final TextView limitationLength;
    /**
     * The three EditTexts share one type and come in the order confirm, new, current; a swapped
     * argument compiles but reads the wrong field.
     */
    public final EditText confirmPinCodeEditText;
    public final EditText newPinCodeEditText;
    public final EditText pinCodeEditText;
    public final TextView matchRule;

    /**
     * Ten positional arguments, including four rule TextViews split around the header and the
     * EditTexts; the order must match the field list.
     */
    public ChangePinBinding(
            ConstraintLayout root,
            CustomButton confirmButton,
            HeaderLayoutBinding header,
            TextView symbols,
            TextView alphaNumericRule,
            TextView limitationLength,
            EditText confirmPinCodeEditText,
            EditText newPinCodeEditText,
            EditText pinCodeEditText,
            TextView matchRule) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.header = header;
        this.symbols = symbols;
        this.alphaNumericRule = alphaNumericRule;
        this.limitationLength = limitationLength;
        this.confirmPinCodeEditText = confirmPinCodeEditText;
        this.newPinCodeEditText = newPinCodeEditText;
        this.pinCodeEditText = pinCodeEditText;
        this.matchRule = matchRule;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
