/*
 * Shows a splash screen. onCreate inflates the layout, requires the logo ImageView, then takes the
 * background color and logo image from the eKYC session's UiStyleConfiguration before setting the
 * content view.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.BaseSdkActivity;
import org.elvatro.ConstraintImageBinding;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

public class SplashActivity extends BaseSdkActivity {

    public ConstraintImageBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View view = getLayoutInflater().inflate(R.layout.activity_splash_msau, null, false);
        int logoId = R.id.logo;
        ImageView logo = (ImageView) h_2.o(view, logoId);
        // The logo is the only required view. If it is missing, its full resource name is reported
        // and onCreate aborts.
        if (logo == null) {
            String resourceName = view.getResources().getResourceName(logoId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new ConstraintImageBinding((ConstraintLayout) view, logo);

        UiStyleConfiguration ekyc = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

        // Both the color and the image are resource ids from the style configuration. They are
        // applied before setContentView, which needs no particular order for these calls.
        binding.root.setBackgroundColor(getResources().getColor(ekyc.whiteColor));
        binding.imageView.setImageResource(ekyc.secondaryLogo);
        setContentView(binding.root);
    }

}
