/*
 * Holds typed references to the first user information step of certificate issuing. These are
 * input fields for the national code, national card serial and birth date, each paired with its
 * input layout, plus the header, a description text, a date picker card and a confirm button. The
 * constructor stores each view once in a final field, and getRoot returns rootLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauDateEditText;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;

/**
 * View binding of the first user information step of certificate issuing
 * (activity_issue_cert_user_info_first_step_msau).
 */
public final class IssueCertFirstStepBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView descriptionView;
    /**
     * The birth date field is typed as MsauDateEditText while the other two inputs are plain
     * EditText, so any date-specific behavior comes from that class, not from this binding.
     */
    public final MsauDateEditText birthDateEditText;
    /**
     * Each text field has a separate input layout field beside it, so a caller must pick the right
     * member of the pair for what it changes.
     */
    public final MsauTextInputLayout birthDateInputLayout;
    public final CustomButton confirmButton;
    public final HeaderLayoutBinding header;
    public final EditText nationalCardSerialEditText;
    public final MsauTextInputLayout nationalCardSerialInputLayout;
    public final EditText nationalCodeEditText;
    public final MsauTextInputLayout nationalCodeInputLayout;
    /**
     * A card separate from the birth date field, so any tap handler that opens a date picker has
     * to be attached to this view on its own.
     */
    public final MaterialCardView openDatePickerCard;

    public IssueCertFirstStepBinding(
            ConstraintLayout rootLayout,
            TextView descriptionView,
            MsauDateEditText birthDateEditText,
            MsauTextInputLayout birthDateInputLayout,
            CustomButton confirmButton,
            HeaderLayoutBinding header,
            EditText nationalCardSerialEditText,
            MsauTextInputLayout nationalCardSerialInputLayout,
            EditText nationalCodeEditText,
            MsauTextInputLayout nationalCodeInputLayout,
            MaterialCardView openDatePickerCard) {
        // Arguments are stored in the order given, with no checks. Three share the type
        // MsauTextInputLayout and two share EditText, so swapping two at the call site still
        // compiles and binds the wrong view.
        this.rootLayout = rootLayout;
        this.descriptionView = descriptionView;
        this.birthDateEditText = birthDateEditText;
        this.birthDateInputLayout = birthDateInputLayout;
        this.confirmButton = confirmButton;
        this.header = header;
        this.nationalCardSerialEditText = nationalCardSerialEditText;
        this.nationalCardSerialInputLayout = nationalCardSerialInputLayout;
        this.nationalCodeEditText = nationalCodeEditText;
        this.nationalCodeInputLayout = nationalCodeInputLayout;
        this.openDatePickerCard = openDatePickerCard;
    }

    /**
     * Returns rootLayout, which plays the same part the root field plays in the other bindings.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
