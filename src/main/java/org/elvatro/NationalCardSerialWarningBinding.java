/*
 * Holds typed references to the national card serial warning dialog: a text view for the serial,
 * and cancel and ok buttons. Fields are final and set once, and getRoot returns the RelativeLayout
 * root.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the national card serial warning dialog (dialog_national_card_serial_warning_msau).
 */
public final class NationalCardSerialWarningBinding implements ViewBinding {
    public final RelativeLayout root;
    /**
     * Shows whatever text the caller sets; the binding holds no serial value of its own.
     */
    public final TextView serial;
    public final CustomBackButton cancel;
    public final CustomButton ok;

    public NationalCardSerialWarningBinding(
            RelativeLayout root,
            TextView serial,
            CustomBackButton cancel,
            CustomButton ok) {
        // Stored as given, with no null checks.
        this.root = root;
        this.serial = serial;
        this.cancel = cancel;
        this.ok = ok;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
