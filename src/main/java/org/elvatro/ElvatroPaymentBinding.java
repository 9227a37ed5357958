/*
 * Gives the payment screen fields for its views: the title texts, the ticket entry and apply
 * button, the list of payment items and the bank connect button. The constructor stores each
 * argument as passed, and getRoot returns the top ConstraintLayout. Ticket and bank actions have
 * their own buttons, held in separate fields.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of the Elvatro payment screen (activity_payment_elvatro_msau).
 */
public final class ElvatroPaymentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomButton applyTicketButton;
    public final ImageView backBtn;
    public final CustomButton connectToTheBank;
    public final LinearLayout itemsLinearLayout;
    /**
     * A plain ScrollView, not a NestedScrollView.
     */
    public final ScrollView nestedScrollView;
    public final ConstraintLayout paymentItemsConstraint;
    public final MsauTextView textView;
    /**
     * textView and textView1 are separate MsauTextViews; keep them apart when assigning text.
     */
    public final MsauTextView textView1;
    /**
     * The EditText where the ticket code is entered.
     */
    public final EditText ticketEditText;
    public final LinearLayout ticketLinearLayout;
    public final MsauTextView title;

    /**
     * Twelve positional arguments, with two CustomButtons, two LinearLayouts and three
     * MsauTextViews among them; arguments of one type can be swapped without a compile error, so
     * the order must match the field list.
     */
    public ElvatroPaymentBinding(
            ConstraintLayout root,
            CustomButton applyTicketButton,
            ImageView backBtn,
            CustomButton connectToTheBank,
            LinearLayout itemsLinearLayout,
            ScrollView nestedScrollView,
            ConstraintLayout paymentItemsConstraint,
            MsauTextView textView,
            MsauTextView textView1,
            EditText ticketEditText,
            LinearLayout ticketLinearLayout,
            MsauTextView title) {
        this.root = root;
        this.applyTicketButton = applyTicketButton;
        this.backBtn = backBtn;
        this.connectToTheBank = connectToTheBank;
        this.itemsLinearLayout = itemsLinearLayout;
        this.nestedScrollView = nestedScrollView;
        this.paymentItemsConstraint = paymentItemsConstraint;
        this.textView = textView;
        this.textView1 = textView1;
        this.ticketEditText = ticketEditText;
        this.ticketLinearLayout = ticketLinearLayout;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
