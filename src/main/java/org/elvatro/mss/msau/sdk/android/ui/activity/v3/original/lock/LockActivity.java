/*
 * Shows a PIN entry screen by loading NumPadFragment into the layout's frame container. onCreate
 * checks that the container exists, sets the layout and commits the fragment with onPinCodeEntered
 * as its callback.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import org.elvatro.BaseSdkActivity;
import org.elvatro.mss.msau.sdk.android.R;

public class LockActivity extends BaseSdkActivity {

    // Receives the entered PIN code; no action is taken with it.
    public static void onPinCodeEntered(final char[] code) {
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        View view = getLayoutInflater().inflate(R.layout.activity_lock_msau, null, false);
        int frameContainer = R.id.frameContainer;
        // The container must exist before the fragment transaction targets it; otherwise a
        // NullPointerException names the missing id.
        if ((FrameLayout) h_2.o(view, frameContainer) == null) {
            String resourceName = view.getResources().getResourceName(frameContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((ConstraintLayout) view);

        NumPadFragment fragment;
        fragment = new NumPadFragment(LockActivity::onPinCodeEntered);
        // The fragment is put on the back stack under its toString() name, so Back pops it and
        // leaves the container empty.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, fragment)
                .addToBackStack(fragment.toString())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }
}
