/*
 * Shows the login screen as a popup that slides in from the bottom, reusing LoginActivity and
 * overriding only configureLayout. Because that hook runs before setContentView, the no-title
 * request is accepted, along with the transparent background, outside touches that do not finish
 * it, and a wrap-content card height.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RelativeLayout;

import org.elvatro.LoginBinding;
import org.elvatro.mss.msau.sdk.android.R;

public class LoginActivityPopup extends LoginActivity {

    @Override
    public final void configureLayout(LoginBinding binding) {

        overridePendingTransition(R.anim.slide_in_bottom_msau, R.anim.slide_out_bottom_msau);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setFinishOnTouchOutside(false);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.constraintLayout.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        binding.constraintLayout.setLayoutParams(params);

    }

}
