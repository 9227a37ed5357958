/*
 * Pairs a root RelativeLayout with the MsauTextView that shows its message. It implements
 * ViewBinding so getRoot returns the layout. Both views come from the constructor and are never
 * reassigned.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

public final class RootLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final MsauTextView messageView;

    public RootLayoutBinding(@NonNull RelativeLayout root,
                             @NonNull MsauTextView messageView) {
        this.root = root;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
