/*
 * Gathers the set PIN screen's views into one object: the constructor stores each argument once in
 * a final field without null checks, and getRoot returns the ConstraintLayout passed as rootView
 * as the screen's content view. The header field is a nested binding, so the header's widgets are
 * reached through it.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of the set PIN screen (activity_set_pin_code_msau).
 */
public final class SetPinCodeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CardView editNumber;
    public final HeaderLayoutBinding header;
    public final TextView includesSymbols;
    public final TextView limitationCharactersTextview;
    public final TextView limitationLength;
    public final TextView phoneNumTv;
    /**
     * pinCodeConfirmEt comes before pinInput in both the field list and the constructor, so
     * positional callers must pass them in that order; both are EditText, so a swap compiles
     * without complaint.
     */
    public final EditText pinCodeConfirmEt;
    public final EditText pinInput;
    public final TextView samenessOfRepeating;
    public final CustomButton setPinCode;
    public final MsauTextView textView;
    public final TextView textView1;

    /**
     * Six parameters are plain TextView, so only their position tells them apart, and a misordered
     * call compiles silently.
     */
    public SetPinCodeBinding(
            ConstraintLayout rootView,
            CardView editNumber,
            HeaderLayoutBinding header,
            TextView includesSymbols,
            TextView limitationCharactersTextview,
            TextView limitationLength,
            TextView phoneNumTv,
            EditText pinCodeConfirmEt,
            EditText pinInput,
            TextView samenessOfRepeating,
            CustomButton setPinCode,
            MsauTextView textView,
            TextView textView1) {
        this.rootView = rootView;
        this.editNumber = editNumber;
        this.header = header;
        this.includesSymbols = includesSymbols;
        this.limitationCharactersTextview = limitationCharactersTextview;
        this.limitationLength = limitationLength;
        this.phoneNumTv = phoneNumTv;
        this.pinCodeConfirmEt = pinCodeConfirmEt;
        this.pinInput = pinInput;
        this.samenessOfRepeating = samenessOfRepeating;
        this.setPinCode = setPinCode;
        this.textView = textView;
        this.textView1 = textView1;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
