/*
 * Holds the settings screen's views in final fields set once by the constructor, and getRoot
 * returns the ConstraintLayout passed as root.
 */
package org.elvatro;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the settings screen (activity_settings_msau).
 */
public final class SettingsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * humanSignatureButton, changePinButton and deleteAccountButton share the type CustomButton,
     * so their constructor order alone keeps them apart; swapping two compiles and wires the wrong
     * button.
     */
    public final CustomButton humanSignatureButton;
    public final CustomButton changePinButton;
    public final CustomButton deleteAccountButton;
    public final HeaderLayoutBinding header;

    public SettingsBinding(
            ConstraintLayout root,
            CustomButton humanSignatureButton,
            CustomButton changePinButton,
            CustomButton deleteAccountButton,
            HeaderLayoutBinding header) {
        this.root = root;
        this.humanSignatureButton = humanSignatureButton;
        this.changePinButton = changePinButton;
        this.deleteAccountButton = deleteAccountButton;
        this.header = header;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
