/*
 * Collects the profile screen's views into one object whose final fields the constructor sets
 * once, without null checks, and exposes the RelativeLayout passed as rootView through getRoot as
 * the screen's content view.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the profile screen (activity_profile_msau).
 */
public final class ProfileBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView birthDate;
    public final TextView deviceId;
    public final TextView emailAddress;
    /**
     * A ConstraintLayout Group, which sets visibility on all the views it references together
     * rather than being a single visible view.
     */
    public final Group emailGroup;
    /**
     * A nested binding rather than a view; the header's widgets are reached through it.
     */
    public final HeaderLayoutBinding header;
    public final LinearLayout linear;
    public final TextView nameTextView;
    public final TextView nationalCode;
    public final TextView phoneNumberTextView;
    public final TextView poweredByTextView;
    public final MaterialCardView profileIcon;

    /**
     * Seven of the twelve parameters are TextView, so a misordered call among them still compiles
     * yet binds each field to the wrong text view.
     */
    public ProfileBinding(
            RelativeLayout rootView,
            TextView birthDate,
            TextView deviceId,
            TextView emailAddress,
            Group emailGroup,
            HeaderLayoutBinding header,
            LinearLayout linear,
            TextView nameTextView,
            TextView nationalCode,
            TextView phoneNumberTextView,
            TextView poweredByTextView,
            MaterialCardView profileIcon) {
        this.rootView = rootView;
        this.birthDate = birthDate;
        this.deviceId = deviceId;
        this.emailAddress = emailAddress;
        this.emailGroup = emailGroup;
        this.header = header;
        this.linear = linear;
        this.nameTextView = nameTextView;
        this.nationalCode = nationalCode;
        this.phoneNumberTextView = phoneNumberTextView;
        this.poweredByTextView = poweredByTextView;
        this.profileIcon = profileIcon;
    }

    @Override
    public View getRoot() {
        // Returns the rootView field itself, the same instance the constructor received.
        return rootView;
    }
}
