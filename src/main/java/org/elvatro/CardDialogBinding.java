/*
 * Groups a dialog's CardView, CustomButton and MsauTextView as a ViewBinding whose getRoot()
 * returns the card, so a caller can attach the card and reach its button and text directly.
 */
package org.elvatro;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

public final class CardDialogBinding implements ViewBinding {
    public final CardView cardView;
    public final CustomButton button;
    public final MsauTextView textView;

    public CardDialogBinding(
            CardView cardView,
            CustomButton button,
            MsauTextView textView) {
        this.cardView = cardView;
        this.button = button;
        this.textView = textView;

    }

    @Override
    public View getRoot() {
        return cardView;
    }

}
