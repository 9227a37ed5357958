/*
 * Holds the views of the registration office address dialog: the address, operator and phone
 * texts, a call icon, a map button and a back button. The constructor keeps every view as given,
 * and getRoot returns the CardView at the top.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the registration office address dialog (dialog_addres_info_msau).
 */
public final class DialogAddressInfoBinding implements ViewBinding {
    public final CardView root;
    public final AppCompatTextView address;
    public final CustomBackButton backButton;
    /**
     * The call control is an ImageView, not a button view.
     */
    public final ImageView callButton;
    public final ImageView icon;
    public final CustomButton openInMapButton;
    public final AppCompatTextView operator;
    /**
     * phoneLabel and phone are separate views; the number goes in phone.
     */
    public final AppCompatTextView phoneLabel;
    public final AppCompatTextView phone;

    /**
     * Nine positional arguments, four of them AppCompatTextView; a swap among those compiles but
     * binds the wrong text.
     */
    public DialogAddressInfoBinding(
            CardView root,
            AppCompatTextView address,
            CustomBackButton backButton,
            ImageView callButton,
            ImageView icon,
            CustomButton openInMapButton,
            AppCompatTextView operator,
            AppCompatTextView phoneLabel,
            AppCompatTextView phone) {
        this.root = root;
        this.address = address;
        this.backButton = backButton;
        this.callButton = callButton;
        this.icon = icon;
        this.openInMapButton = openInMapButton;
        this.operator = operator;
        this.phoneLabel = phoneLabel;
        this.phone = phone;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
