package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding for a RelativeLayout root that holds one MsauTextView; getRoot returns the stored
 * root for the caller to attach.
 */
public final class RelativeTextBinding implements ViewBinding {
    public final RelativeLayout root;

    public final MsauTextView textView;

    public RelativeTextBinding(RelativeLayout rootView, MsauTextView textView) {
        this.root = rootView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
