/*
 * Turns the profile screen into a popup with a transparent window and root, a rounded-top panel
 * sized to its content, slide animations, and dismissal on an outside touch. All of this happens
 * in the onBindingCreated hook, which ProfileActivity calls before setContentView. finish replays
 * the slide animation on close.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RelativeLayout;

import org.elvatro.ProfileBinding;
import org.elvatro.mss.msau.sdk.android.R;

public class ProfileActivityPopup extends ProfileActivity {

    @Override
    public final void onBindingCreated(ProfileBinding binding) {
        binding.rootView.setBackgroundColor(Color.TRANSPARENT);
        binding.linear.setBackgroundResource(R.drawable.bg_popup_rounded_top_msau);
        overridePendingTransition(R.anim.slide_in_bottom_msau, R.anim.slide_out_bottom_msau);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This call is valid only because the hook runs before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(true);
        // The cast requires linear's parent to be a RelativeLayout. WRAP_CONTENT lets the panel
        // shrink to fit its content.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) binding.linear.getLayoutParams();
        layoutParams.height = WRAP_CONTENT;
        binding.linear.setLayoutParams(layoutParams);

    }

    @Override
    public final void finish() {
        super.finish();
        // overridePendingTransition has to follow finish directly to affect the closing animation.
        overridePendingTransition(R.anim.slide_in_bottom_msau, R.anim.slide_out_bottom_msau);
    }
}
