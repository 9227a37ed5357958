/*
 * Holds the views of one sign request row in final fields set once by the constructor, with
 * getRoot returning the RelativeLayout passed as root.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of a sign request row (item_sign_request_msau).
 */
public final class SignRequestBinding implements ViewBinding {
    public final RelativeLayout root;
    public final MaterialCardView card;
    public final ImageView icon;
    /**
     * statusText and requestNumber share the type AppCompatTextView, so swapping them in the
     * constructor compiles but binds each field to the other's view.
     */
    public final AppCompatTextView statusText;
    public final AppCompatTextView requestNumber;
    public final TextView timerText;
    public final MsauTextView title;

    public SignRequestBinding(
            RelativeLayout root,
            MaterialCardView card,
            ImageView icon,
            AppCompatTextView statusText,
            AppCompatTextView requestNumber,
            TextView timerText,
            MsauTextView title) {
        this.root = root;
        this.card = card;
        this.icon = icon;
        this.statusText = statusText;
        this.requestNumber = requestNumber;
        this.timerText = timerText;
        this.title = title;
    }

    @Override
    public View getRoot() {
        // Returns the root field as stored, the same instance the constructor received.
        return root;
    }
}
