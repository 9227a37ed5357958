/*
 * Holds typed references to the payment screen: the header, header and details texts, a container
 * for payment items, a ticket entry field with its apply button, and a button to connect to the
 * bank. Fields are final and set once, and getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of the payment screen (activity_payment_msau).
 */
public final class PaymentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomButton applyTicketButton;
    public final CustomButton connectToTheBank;
    public final HeaderLayoutBinding header;
    /**
     * Payment items go into a LinearLayout, so rows are child views added by code, with no
     * recycling.
     */
    public final LinearLayout itemsLinearLayout;
    public final ConstraintLayout paymentItemsConstraint;
    public final MsauTextView detailsText;
    public final MsauTextView headerText;
    /**
     * The ticket field and applyTicketButton are separate views, so reading the entered text when
     * the button is tapped is left to the caller.
     */
    public final EditText ticketEditText;
    public final LinearLayout ticketLinearLayout;

    public PaymentBinding(
            ConstraintLayout root,
            CustomButton applyTicketButton,
            CustomButton connectToTheBank,
            HeaderLayoutBinding header,
            LinearLayout itemsLinearLayout,
            ConstraintLayout paymentItemsConstraint,
            MsauTextView detailsText,
            MsauTextView headerText,
            EditText ticketEditText,
            LinearLayout ticketLinearLayout) {
        // Stored as given, without checks. The parameters include two each of ConstraintLayout,
        // CustomButton, LinearLayout and MsauTextView, so the argument order at the call site must
        // match the parameter list.
        this.root = root;
        this.applyTicketButton = applyTicketButton;
        this.connectToTheBank = connectToTheBank;
        this.header = header;
        this.itemsLinearLayout = itemsLinearLayout;
        this.paymentItemsConstraint = paymentItemsConstraint;
        this.detailsText = detailsText;
        this.headerText = headerText;
        this.ticketEditText = ticketEditText;
        this.ticketLinearLayout = ticketLinearLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
