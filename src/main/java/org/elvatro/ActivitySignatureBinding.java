/*
 * Holds the views of one inflated signature layout as final fields, so a screen reaches each view
 * without lookups. The constructor only stores what it is given. getRoot returns the top
 * ConstraintLayout. header is itself a binding, with views of its own.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.card.MaterialCardView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.LockableScrollView;

/**
 * View binding of the handwritten signature screen (activity_signature_msau).
 */
public final class ActivitySignatureBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardView2;
    public final RadioGroup colorRadioGroup;
    public final CustomButton confirm;
    /**
     * A nested binding for the shared header layout, not a View; its views are reached through its
     * own fields.
     */
    public final HeaderLayoutBinding header;
    /**
     * The SignaturePad view from the gcacace signature-pad library that the user draws on.
     */
    public final SignaturePad humanSignatureView;
    /**
     * Declared as the project's LockableScrollView, so callers can use its own methods without a
     * cast.
     */
    public final LockableScrollView myScrollView;
    public final TextView newSignature;
    public final SeekBar penSizeSeekbar;
    public final ImageView resetButton;

    /**
     * Arguments come in field order, and none is checked, so a null is stored as given.
     */
    public ActivitySignatureBinding(
            ConstraintLayout root,
            MaterialCardView cardView2,
            RadioGroup colorRadioGroup,
            CustomButton confirm,
            HeaderLayoutBinding header,
            SignaturePad humanSignatureView,
            LockableScrollView myScrollView,
            TextView newSignature,
            SeekBar penSizeSeekbar,
            ImageView resetButton) {
        this.root = root;
        this.cardView2 = cardView2;
        this.colorRadioGroup = colorRadioGroup;
        this.confirm = confirm;
        this.header = header;
        this.humanSignatureView = humanSignatureView;
        this.myScrollView = myScrollView;
        this.newSignature = newSignature;
        this.penSizeSeekbar = penSizeSeekbar;
        this.resetButton = resetButton;
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout stored at construction, typed as View as ViewBinding
        // requires.
        return root;
    }
}
