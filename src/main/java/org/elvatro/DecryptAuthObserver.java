/*
 * Gathers the views of the second user information step of certificate issuing: the name, family
 * and email inputs, the description and the confirm button. The constructor stores them as passed,
 * and getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the second user information step of certificate issuing
 * (activity_issue_cert_user_info_second_step_msau).
 */
public final class DecryptAuthObserver implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView actionDescriptionTextview;
    public final CustomButton confirm;
    public final EditText emailEt;
    public final EditText familyEt;
    /**
     * Binding of the included header; its views are reached through it.
     */
    public final HeaderLayoutBinding header;
    public final EditText nameEt;

    /**
     * The EditTexts arrive as email, family, then name, with header between family and name; the
     * order must be kept.
     */
    public DecryptAuthObserver(
            ConstraintLayout rootView,
            TextView actionDescriptionTextview,
            CustomButton confirm,
            EditText emailEt,
            EditText familyEt,
            HeaderLayoutBinding header,
            EditText nameEt) {
        this.rootView = rootView;
        this.actionDescriptionTextview = actionDescriptionTextview;
        this.confirm = confirm;
        this.emailEt = emailEt;
        this.familyEt = familyEt;
        this.header = header;
        this.nameEt = nameEt;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
