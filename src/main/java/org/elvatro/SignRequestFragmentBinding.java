/*
 * Gathers the sign request fragment's views into one object: the constructor stores each of its
 * eleven arguments in a final field without null checks, and getRoot returns the RelativeLayout
 * passed as root as the fragment's content view.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of the sign request fragment (sign_request_msau).
 */
public final class SignRequestFragmentBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatTextView messageView;
    public final EditText pinCodeEdit;
    /**
     * The input layout and its EditText are passed as two separate references; the binding does
     * not check that one contains the other.
     */
    public final MsauTextInputLayout pinCodeLayout;
    public final RecyclerView previousSignersRecycler;
    public final AppCompatTextView previousSignersLabel;
    public final CustomBackButton rejectButton;
    /**
     * showDocumentButton and signButton share the type CustomButton, and messageView,
     * previousSignersLabel and titleView share AppCompatTextView, so a misordered constructor call
     * among them compiles.
     */
    public final CustomButton showDocumentButton;
    public final CustomButton signButton;
    public final MsauTextView signLaterView;
    public final AppCompatTextView titleView;

    public SignRequestFragmentBinding(
            RelativeLayout root,
            AppCompatTextView messageView,
            EditText pinCodeEdit,
            MsauTextInputLayout pinCodeLayout,
            RecyclerView previousSignersRecycler,
            AppCompatTextView previousSignersLabel,
            CustomBackButton rejectButton,
            CustomButton showDocumentButton,
            CustomButton signButton,
            MsauTextView signLaterView,
            AppCompatTextView titleView) {
        this.root = root;
        this.messageView = messageView;
        this.pinCodeEdit = pinCodeEdit;
        this.pinCodeLayout = pinCodeLayout;
        this.previousSignersRecycler = previousSignersRecycler;
        this.previousSignersLabel = previousSignersLabel;
        this.rejectButton = rejectButton;
        this.showDocumentButton = showDocumentButton;
        this.signButton = signButton;
        this.signLaterView = signLaterView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
