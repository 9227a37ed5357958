/*
 * Holds the views of the SDK alert dialog screen so its title, text and confirm button are set
 * directly. The constructor stores each view unchanged.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the SDK alert dialog screen (alert_dialog_msau).
 */
public final class DialogBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CustomButton confirm;
    /**
     * A CardView inside rootView; getRoot returns rootView, not this card.
     */
    public final CardView content;
    public final TextView textView;
    public final TextView title;

    public DialogBinding(
            RelativeLayout rootView,
            CustomButton confirm,
            CardView content,
            TextView textView,
            TextView title) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.content = content;
        this.textView = textView;
        this.title = title;
    }

    /**
     * Returns the outer RelativeLayout.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
