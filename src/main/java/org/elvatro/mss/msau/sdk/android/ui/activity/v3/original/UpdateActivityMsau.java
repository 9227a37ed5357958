/*
 * Shows an app-update prompt driven by MSAU.requireUpdate(), whose first value holds the
 * UpdateParameters and whose second value is the update level. onCreate checks and binds the
 * layout views, closes the screen when no parameters exist, then registers a back-press callback,
 * applies the title and colors from the eKYC style, and picks which buttons to show from the level
 * and the Android link. The click handlers either remove the task, open the link in an external
 * viewer, or go through the back-press dispatcher so the registered callback handles closing.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.UpdateBackPressCallback;
import org.elvatro.UpdateBinding;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.model.config.UpdateParameters;

public class UpdateActivityMsau extends AppCompatActivity {

    public UpdateBinding binding;
    /**
     * The initializer runs when the activity is constructed, before onCreate. onCreate reads the
     * value again and overwrites this one.
     */
    public UpdateParameters updateParameters = MSAU.requireUpdate().first;
    /**
     * One callback per activity instance. It is registered only when update parameters exist.
     */
    public final UpdateBackPressCallback backPressedCallback = new UpdateBackPressCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_update_msau, null, false);

        // Every required child view is checked; the id of the first missing one is reported below.
        int id = R.id.back;
        // cardView2 and imageView1 are only checked for presence and are not kept in the binding.
        // Removing either from the layout still makes onCreate throw.
        CustomBackButton backButton = (CustomBackButton) h_2.o(view, id);
        if (backButton != null) {
            id = R.id.cardView2;
            if ((CardView) h_2.o(view, id) != null) {
                id = R.id.confirm;
                CustomButton updateButton = (CustomButton) h_2.o(view, id);
                if (updateButton != null) {
                    id = R.id.exit;
                    CardView exitButton = (CardView) h_2.o(view, id);
                    if (exitButton != null) {
                        id = R.id.imageView1;
                        if ((MsauLogoImageView) h_2.o(view, id) != null) {
                            id = R.id.subtitle;
                            TextView subtitle = (TextView) h_2.o(view, id);
                            if (subtitle != null) {
                                id = R.id.title;
                                TextView title = (TextView) h_2.o(view, id);
                                if (title != null) {
                                    id = R.id.update_tv;
                                    TextView updateTv = (TextView) h_2.o(view, id);
                                    if (updateTv != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new UpdateBinding(root, backButton, updateButton, exitButton,
                                                subtitle, title, updateTv);
                                        // The content is set before the null check, so an activity
                                        // without parameters finishes after its layout is set and
                                        // never registers the back callback.
                                        setContentView(root);

                                        if ((updateParameters = MSAU.requireUpdate().first) == null) {
                                            finish();
                                            return;
                                        }

                                        // Added without a lifecycle owner, so the callback stays
                                        // registered with the dispatcher until it is removed
                                        // explicitly.
                                        getOnBackPressedDispatcher().addCallback(backPressedCallback);
                                        UiStyleConfiguration ekyc =
                                                ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

                                        binding.title.setText(getString(ekyc.productNameFaId));
                                        binding.root.setBackgroundColor(ContextCompat.getColor(this, ekyc.buttonBackgroundColor));
                                        binding.updateTv.setTextColor(ContextCompat.getColor(this, ekyc.buttonBackgroundColor));

                                        // The subtitle is replaced only by a non-null, non-empty
                                        // message; otherwise the layout's own subtitle text stays.
                                        if (updateParameters.getAndroid().getDisplayMessage() != null && !updateParameters.getAndroid().getDisplayMessage().isEmpty()) {
                                            binding.subtitle.setText(updateParameters.getAndroid().getDisplayMessage());
                                        }
                                        // The level is read fresh from requireUpdate here.
                                        // Mandatory hides the back button, leaving only exit and
                                        // update. Optional and none show both exit and back.
                                        switch (MSAU.requireUpdate().second) {
                                            case mandatory:

                                                binding.exitButton.setVisibility(View.VISIBLE);
                                                binding.backButton.setVisibility(View.GONE);
                                                break;
                                            case optional:
                                            case none:

                                                binding.exitButton.setVisibility(View.VISIBLE);
                                                binding.backButton.setVisibility(View.VISIBLE);
                                                break;

                                        }
                                        // An empty or null link hides the update button, so
                                        // onUpdateClick runs only when a non-empty link is
                                        // present. For example, "" leads to GONE.
                                        if (updateParameters.getAndroid().getLink() != null && !updateParameters.getAndroid().getLink().isEmpty()) {
                                            binding.updateButton.setVisibility(View.VISIBLE);
                                        } else {
                                            binding.updateButton.setVisibility(View.GONE);
                                        }
                                        binding.exitButton.setOnClickListener(this::onExitClick);
                                        binding.updateButton.setOnClickListener(this::onUpdateClick);
                                        binding.backButton.setOnClickListener(this::onCloseClick);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onExitClick(View view) {
        // Finishes this screen and removes the whole task, not just this activity.
        finishAndRemoveTask();
    }

    public final void onUpdateClick(View view) {
        try {
            String link = updateParameters.getAndroid().getLink();
            // Uri.parse does not validate the link; any activity that handles ACTION_VIEW for it
            // may open it. Only ActivityNotFoundException is caught, which shows a toast instead.
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.install_browser_to_update_app), Toast.LENGTH_LONG).show();
        }
    }

    public final void onCloseClick(View view) {
        // Going through the dispatcher gives the close button the same handling as a system back
        // press, including the registered callback.
        getOnBackPressedDispatcher().onBackPressed();
    }

}
