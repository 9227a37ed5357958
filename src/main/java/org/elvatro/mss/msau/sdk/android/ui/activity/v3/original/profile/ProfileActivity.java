/*
 * Shows the registered user's profile: name, phone number, national code, birth date and device
 * ID, in a screen styled from the session's UiStyleConfiguration. onCreate checks each required
 * view, builds a ProfileBinding and passes it to the onBindingCreated hook before setContentView,
 * so subclasses can adjust the window and layout. It then fills the fields from the user managers,
 * replacing blank values with an "undefined" string. Tapping the device ID copies it to the
 * clipboard, the header back button goes through the back-press dispatcher, and each resume calls
 * BaseSdkActivity.showLoginExpiredDialog.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;

import java.util.Locale;

import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;

import org.elvatro.BaseSdkActivity;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.ProfileBinding;
import org.elvatro.Screen;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;

public class ProfileActivity extends BaseSdkActivity {

    public ProfileBinding binding;

    /**
     * The press goes through the OnBackPressedDispatcher instead of calling finish, so any enabled
     * callbacks registered with it get to handle it.
     */
    public final void onBackClick7(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onCopyDeviceIdClick(View view) {
        // Copies whatever text the view shows, which is the undefined placeholder when no UUID is
        // stored. The clip label is "deviceId".
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("deviceId", binding.deviceId.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        // Back is swallowed while the SDK session reports Screen.PROFILE. Any other value lets the
        // default handling run.
        if (MSAU.getInstance().getMsauSession() != Screen.PROFILE)
            super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        // Inflate the layout and look up its required views
        View view = getLayoutInflater().inflate(R.layout.activity_profile_msau, null, false);
        int viewId;
        // The labelled block checks required views in layout order. A null result breaks out with
        // viewId naming that view, and the code after the block reports it. Dividers, labels and
        // the timer view are only checked for presence, not kept in the binding.
        missingView:
        {
            viewId = R.id.birth_date;
            TextView birthDateView = (TextView) h_2.o(view, viewId);
            if (birthDateView == null) break missingView;
            viewId = R.id.device_id;
            TextView deviceId = (TextView) h_2.o(view, viewId);
            if (deviceId == null) break missingView;
            viewId = R.id.divider1;
            if (h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.divider2;
            if (h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.divider3;
            if (h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.email_address;
            TextView emailAddress = (TextView) h_2.o(view, viewId);
            if (emailAddress == null) break missingView;
            viewId = R.id.email_group;
            Group emailGroup = (Group) h_2.o(view, viewId);
            if (emailGroup == null) break missingView;
            viewId = R.id.header;
            View headerView = h_2.o(view, viewId);
            if (headerView == null) break missingView;
            // The header child gets its own HeaderLayoutBinding, which supplies the backButton and
            // title used below.
            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
            viewId = R.id.label_birth;
            if ((TextView) h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.label_device;
            if ((TextView) h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.label_email;
            if ((TextView) h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.label_national;
            if ((TextView) h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.linear;
            LinearLayout linear = (LinearLayout) h_2.o(view, viewId);
            if (linear == null) break missingView;
            viewId = R.id.name_textView;
            TextView nameTextView = (TextView) h_2.o(view, viewId);
            if (nameTextView == null) break missingView;
            viewId = R.id.national_code;
            TextView nationalCode = (TextView) h_2.o(view, viewId);
            if (nationalCode == null) break missingView;
            viewId = R.id.phone_number_textView;
            TextView phoneNumberTextView = (TextView) h_2.o(view, viewId);
            if (phoneNumberTextView == null) break missingView;
            viewId = R.id.poweredByTextView;
            TextView poweredByTextView = (TextView) h_2.o(view, viewId);
            if (poweredByTextView == null) break missingView;
            viewId = R.id.profile_icon;
            MaterialCardView profileIcon = (MaterialCardView) h_2.o(view, viewId);
            if (profileIcon == null) break missingView;
            viewId = R.id.timerTextView2;
            if ((TimerTextView) h_2.o(view, viewId) == null) break missingView;

            // The binding is handed to onBindingCreated before setContentView. A subclass can
            // therefore call window methods such as requestWindowFeature, which Android only
            // accepts before content is set.
            binding = new ProfileBinding((RelativeLayout) view, birthDateView, deviceId, emailAddress, emailGroup,
                    header, linear, nameTextView, nationalCode, phoneNumberTextView, poweredByTextView, profileIcon);
            // onCreate callbacks
            onBindingCreated(binding);

            // Set the contentView to the root of the binding
            setContentView(binding.rootView);
            // style is read once and supplies every tint below. Its skipConfirm flag also decides
            // whether the email row is visible.
            UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

            binding.header.backButton.setVisibility(View.VISIBLE);
            binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, style.buttonBackgroundColor));
            binding.header.backButton.setOnClickListener(v -> {
                onBackClick7(v);
            });

            binding.header.title.setText(getString(R.string.profile_msau));
            binding.profileIcon.setCardBackgroundColor(getResources().getColor(style.buttonBackgroundColor));

            binding.linear.setBackgroundTintList(ContextCompat.getColorStateList(this, style.pageBackgroundColor));
            // Fill in the user's profile details
            UserPreference userPreference = UserManager.getMSAUUserManagerInstance().getUserCertIssuer().getPreference();
            // A missing Latin name part becomes "", so fullName is at least a single space.
            // valueOrUndefined trims before testing, so two empty parts show the placeholder. One
            // empty part leaves a leading or trailing space in the shown name.
            String firstName = StringUtils.isEmpty(userPreference.getFirstNameLatin()) ? "" : userPreference.getFirstNameLatin();
            String lastName = StringUtils.isEmpty(userPreference.getLastNameLatin()) ? "" : userPreference.getLastNameLatin();
            String fullName = firstName + " " + lastName;
            String nationalId = StringUtils.isEmpty(userPreference.getNationalId()) ? "" : userPreference.getNationalId();
            String birthDate = "";
            // birthDate stays "" unless year, month and day are all non-negative. Month and day
            // are zero-padded to two digits and the year is not, and Locale.ENGLISH keeps ASCII
            // digits whatever the device locale.
            if (userPreference.getBirthYear() >= 0 && userPreference.getBirthMonth() >= 0 && userPreference.getBirthDayOfMonth() >= 0) {
                birthDate = String.format(Locale.ENGLISH, "%d/%02d/%02d",
                        userPreference.getBirthYear(),
                        userPreference.getBirthMonth(),
                        userPreference.getBirthDayOfMonth());
            }
            binding.nameTextView.setText(valueOrUndefined(fullName));
            // Phone number and device ID come from the registered user's preference, while name,
            // national ID and birth date come from the cert issuer's preference read above.
            binding.phoneNumberTextView.setText(valueOrUndefined(MSAU.getInstance().getUserManager().getRegisteredUserPreference().getPhoneNum()));
            binding.nationalCode.setText(valueOrUndefined(nationalId));
            binding.birthDate.setText(valueOrUndefined(birthDate));
            binding.deviceId.setText(valueOrUndefined(MSAU.getInstance().getUserManager().getRegisteredUserPreference().getUUID()));
            if (style.skipConfirm) {
                binding.emailGroup.setVisibility(View.VISIBLE);
                binding.emailAddress.setText(valueOrUndefined(null));
            } else {
                binding.emailGroup.setVisibility(View.GONE);
            }
            // The SDK version name from the device spec is formatted into the
            // msau_profile_powered_by string.
            binding.poweredByTextView.setText(getString(R.string.msau_profile_powered_by, Factory.getInstance().createDeviceContextInstance().getDeviceSpec().getSdkVersionName()));

            binding.deviceId.setOnClickListener(this::onCopyDeviceIdClick);
            return;
        }
        // Reached only through a break. The message names the first view that was not found.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called after binding is created, this can be used for initializing settings in child classes.
     *
     * @param binding the ViewBinding instance for the activity type.
     */
    public void onBindingCreated(ProfileBinding binding) {
        // Default: do nothing
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so returning to this screen also reaches
        // showLoginExpiredDialog.
        BaseSdkActivity.showLoginExpiredDialog(this);
    }

    /**
     * Null, empty and whitespace-only strings all map to undefined_2_value_msau. Any other value
     * is returned untrimmed, so " abc " stays as it is.
     */
    public final String valueOrUndefined(String value) {
        return (value == null || value.trim().isEmpty()) ? getString(R.string.undefined_2_value_msau) : value;
    }
}
