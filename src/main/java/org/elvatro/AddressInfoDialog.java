/*
 * Shows a non-cancelable dialog with a registration office's contact details and actions to call
 * it, navigate to it in Google Maps, or close. The constructor builds the whole view tree at once
 * through setupViews, which fails with a NullPointerException if any required child id is absent.
 * The office field is not set during setup. The click handlers read it, so a caller must assign it
 * before the user can press call or map.
 */
package org.elvatro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;

public final class AddressInfoDialog extends Dialog {
    /**
     * Read at click time rather than during setup, so whatever value it holds when a button is
     * pressed is what the call and map actions use.
     */
    public RegistrationOfficeDtoRes office;
    public DialogAddressInfoBinding binding;

    public AddressInfoDialog(InPersonAuthenticationActivity context) {
        super(context);
        setupViews();
    }

    public final void setupViews() {
        View root = getLayoutInflater().inflate(R.layout.dialog_addres_info_msau, null, false);

        // Keeps the id of the check in progress so that the throw after the block names the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.address;
            AppCompatTextView address = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.back;
            CustomBackButton back = (CustomBackButton) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.call_btn;
            ImageView callBtn = (ImageView) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (callBtn == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = (ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = (ImageView) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.open_in_map;
            CustomButton openInMap = (CustomButton) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (openInMap == null) {
                break missingId;
            }

            id = R.id.operator;
            AppCompatTextView operator = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (operator == null) {
                break missingId;
            }

            id = R.id.phone_num;
            AppCompatTextView phoneNum = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (phoneNum == null) {
                break missingId;
            }

            id = R.id.phone_num_value;
            AppCompatTextView phoneNumValue = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(root, id);
            if (phoneNumValue == null) {
                break missingId;
            }

            // The inflated root must be a CardView, or this cast throws ClassCastException.
            binding = new DialogAddressInfoBinding(
                    (CardView) root,
                    address,
                    back,
                    callBtn,
                    icon,
                    openInMap,
                    operator,
                    phoneNum,
                    phoneNumValue
            );

            // Window features must be requested before content is set, so this call has to stay
            // ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                // A transparent window background leaves only the card itself visible instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setContentView(binding.root);
            // With cancelation off, the Back key and taps outside do not dismiss the dialog; the
            // back button's onClose is the way out.
            setCancelable(false);

            // Both icons are tinted from the buttonBackgroundColor resource of the current ekyc
            // session held by the factory.
            UiStyleConfiguration theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            binding.icon.setImageTintList(ContextCompat.getColorStateList(getContext(), theme.buttonBackgroundColor));
            binding.callButton.setImageTintList(ContextCompat.getColorStateList(getContext(), theme.buttonBackgroundColor));

            binding.callButton.setOnClickListener(this::dialPhone);
            binding.openInMapButton.setOnClickListener(this::openInMaps);
            binding.backButton.setOnClickListener(this::onClose);
            // Returning here skips the throw; only a break out of the labeled block reaches it.
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public final void openInMaps(View v) {
        // Builds a google.navigation URI with latitude then longitude, for example q=35.7,51.4,
        // asking for navigation to that point.
        Uri gmmIntentUri = Uri.parse(
                "google.navigation:q=" + office.getLatitude() + "," + office.getLongitude()
        );
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Setting the package restricts the intent to Google Maps, so the system offers no choice
        // among other map apps.
        mapIntent.setPackage("com.google.android.apps.maps");

        getContext().startActivity(mapIntent);
    }

    public final void onClose(View v) {
        dismiss();
    }

    public final void dialPhone(View v) {
        // A null or empty phone number makes the call button do nothing.
        if (office.getPhoneNum() != null && !office.getPhoneNum().isEmpty()) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + office.getPhoneNum()));
            getContext().startActivity(intent);
        }
    }
}
