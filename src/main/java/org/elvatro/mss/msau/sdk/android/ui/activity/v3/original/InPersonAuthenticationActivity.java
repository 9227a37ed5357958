/*
 * Lists in-person registration offices, one themed card each, with a details dialog per office.
 * onCreate builds a binding, tints the header and progress bar from the session theme, and shows
 * the progress bar. It then creates the empty offices list and requests the office list through a
 * RegistrationOfficesCallback. A RegistrationOfficeTextWatcher is attached to the search bar.
 * populateOffices rebuilds the container from a given list, inflating each card through
 * createOfficeView. A card's details button calls showOfficeDetails, which fills an
 * AddressInfoDialog with theme-colored labels.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.AddressInfoDialog;
import org.elvatro.BaseSdkActivity;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.InPersonAuthenticationBinding;
import org.elvatro.MsauFactory;
import org.elvatro.RegistrationOfficeTextWatcher;
import org.elvatro.RegistrationOfficesCallback;
import org.elvatro.RelativeLayoutBinding;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.MultiStateEditText;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;

public class InPersonAuthenticationActivity extends BaseSdkActivity {
    public InPersonAuthenticationBinding binding;
    /**
     * Created empty in onCreate before the office request is sent and before the search watcher is
     * attached.
     */
    public List<RegistrationOfficeDtoRes> offices;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View rootView = getLayoutInflater().inflate(R.layout.activity_in_person_authentication_msau, null, false);
        // Look up each required view; the first missing one is reported by its resource name
        int viewId = R.id.header;
        View headerView = h_2.o(rootView, viewId);
        if (headerView != null) {
            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
            viewId = R.id.in_person_authentication_description;
            // The description text, scroll view and timer view are only checked for presence and
            // are not kept in the binding.
            if ((MaterialTextView) h_2.o(rootView, viewId) != null) {
                viewId = R.id.linear;
                // Container that populateOffices clears and refills with office cards or the
                // not-found message.
                LinearLayout officesContainer = (LinearLayout) h_2.o(rootView, viewId);
                if (officesContainer != null) {
                    viewId = R.id.progress_bar;
                    ProgressBar progressBar = (ProgressBar) h_2.o(rootView, viewId);
                    if (progressBar != null) {
                        viewId = R.id.scrollView;
                        if ((ScrollView) h_2.o(rootView, viewId) != null) {
                            viewId = R.id.search_bar;
                            MultiStateEditText searchBar = (MultiStateEditText) h_2.o(rootView, viewId);
                            if (searchBar != null) {
                                viewId = R.id.timerTextView2;
                                if ((TimerTextView) h_2.o(rootView, viewId) != null) {
                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                    binding = new InPersonAuthenticationBinding(root, header, officesContainer,
                                            progressBar, searchBar);
                                    setContentView(root);
                                    UiStyleConfiguration theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                                    binding.root.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
                                    binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this,theme.buttonBackgroundColor));
                                    binding.header.backButton.setOnClickListener(v -> onBackClick3(v));
                                    binding.header.title.setText(getString(R.string.in_person_authentication_msau));
                                    // The progress bar is tinted with the theme's button color and
                                    // made visible before the office request starts.
                                    binding.progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(this,theme.buttonBackgroundColor));
                                    binding.progressBar.setVisibility(View.VISIBLE);
                                    // The list exists before the callback and watcher below are
                                    // created with a reference to this activity.
                                    offices = new ArrayList<>();
                                    UserManager.getMSAUUserManagerInstance().getUserCertIssuer().listInPersonRegistrationOffices(new RegistrationOfficesCallback(this));
                                    binding.searchBar.addTextChangedListener(new RegistrationOfficeTextWatcher(this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onBackClick3(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        showLoginExpiredDialog(this);
    }

    /**
     * Clears the container first, so each call replaces the shown cards instead of appending to
     * them. For example, three offices give three cards, and a later call with one office leaves
     * exactly one.
     */
    public static void populateOffices(InPersonAuthenticationActivity activity, List<RegistrationOfficeDtoRes> offices) {
        // Fetches the session theme on each call; only its button color resource id is used, for
        // every card.
        UiStyleConfiguration theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        activity.binding.officesContainer.removeAllViews();
        for (RegistrationOfficeDtoRes office : offices) {
            // Each card is a fresh inflation. Only the binding's root view is added; the binding
            // itself is not stored.
            activity.binding.officesContainer.addView(activity.createOfficeView(office, theme.buttonBackgroundColor).root);
        }
        // An empty list yields one centered not-found text instead of cards.
        if (offices.size() == 0) {
            MsauTextView tv = new MsauTextView(activity);
            tv.setText(activity.getString(R.string.msau_not_found));
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so the message gets 20 px on each side whatever the screen
            // density.
            tv.setPadding(20, 20, 20, 20);
            activity.binding.officesContainer.addView(tv);
        }
    }

    /**
     * Inflates one office card and fills it. color is a color resource id, resolved through
     * ContextCompat for both the card background and the details button.
     */
    public final RelativeLayoutBinding createOfficeView(RegistrationOfficeDtoRes office, int color) {
        View itemView = getLayoutInflater().inflate(R.layout.item_in_person_authentication_office_msau, null, false);
        // Look up each required view; the first missing one is reported by its resource name
        int viewId = R.id.in_person_authentication_content;
        ConstraintLayout content = (ConstraintLayout) h_2.o(itemView, viewId);
        if (content != null) {
            viewId = R.id.msau_address;
            TextView msauAddress = (TextView) h_2.o(itemView, viewId);
            if (msauAddress != null) {
                viewId = R.id.msau_city;
                TextView msauCity = (TextView) h_2.o(itemView, viewId);
                if (msauCity != null) {
                    viewId = R.id.msau_office;
                    // The office title text and the image are only checked for presence; they are
                    // not set or kept.
                    if ((TextView) h_2.o(itemView, viewId) != null) {
                        viewId = R.id.msau_view_details;
                        MaterialCardView msauViewDetails = (MaterialCardView) h_2.o(itemView, viewId);
                        if (msauViewDetails != null) {
                            viewId = R.id.ra;
                            if ((ImageView) h_2.o(itemView, viewId) != null) {
                                // The item layout's root must be a RelativeLayout for this cast.
                                RelativeLayoutBinding officeBinding = new RelativeLayoutBinding((RelativeLayout) itemView,
                                        content, msauAddress, msauCity, msauViewDetails);

                                // Province and city are joined with the Arabic comma U+060C and a
                                // space, so province "A" and city "B" read "A، B".
                                msauCity.setText(office.getProvince().concat("\u060c ").concat(office.getCity()));
                                msauAddress.setText(office.getAddress());

                                // Each card gets its own rounded-rectangle drawable with a 22 px
                                // corner radius, so changing one card's background does not affect
                                // another.
                                GradientDrawable shape = new GradientDrawable();
                                shape.setShape(GradientDrawable.RECTANGLE);
                                shape.setCornerRadius(22);
                                shape.setColor(ContextCompat.getColorStateList(this, color));


                                content.setBackground(shape);
                                msauViewDetails.setCardBackgroundColor(ContextCompat.getColorStateList(this, color));
                                // The lambda captures this card's office, so each details button
                                // opens the dialog for its own office.
                                msauViewDetails.setOnClickListener(v -> showOfficeDetails(office, v));
                                return officeBinding;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fills the dialog's address, operator and phone views from the office, then shows it.
     */
    public final void showOfficeDetails(RegistrationOfficeDtoRes office, View view) {
        AddressInfoDialog dialog = new AddressInfoDialog(this);
        UiStyleConfiguration theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        dialog.office = office;

        // Each line is the label string followed by the value. Only the label part is colored: the
        // span runs from 0 to the label's length. For example, a 9-character label colors
        // characters 0 to 8 and leaves the address in the default color.
        SpannableString mSpannablestring = new SpannableString(dialog.getContext().getString(R.string.address_msau_) + dialog.office.getAddress());
        mSpannablestring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(dialog.getContext(), theme.buttonBackgroundColor)), 0, dialog.getContext().getString(R.string.address_msau_).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.binding.address.setText(mSpannablestring, TextView.BufferType.SPANNABLE);

        SpannableString manager = new SpannableString(dialog.getContext().getString(R.string.operator_msau_) + dialog.office.getManagerName());
        manager.setSpan(new ForegroundColorSpan(ContextCompat.getColor(dialog.getContext(), theme.buttonBackgroundColor)), 0, dialog.getContext().getString(R.string.operator_msau_).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.binding.operator.setText(manager, TextView.BufferType.SPANNABLE);

        // The phone label has its own view, so the whole label is colored and the number beside it
        // keeps the default color.
        dialog.binding.phoneLabel.setText(dialog.getContext().getString(R.string.phone_num_msau_));
        dialog.binding.phoneLabel.setTextColor(ContextCompat.getColor(dialog.getContext(), theme.buttonBackgroundColor));
        dialog.binding.phone.setText(dialog.office.getPhoneNum());

        // Shown only after every field has been set.
        dialog.show();
    }
}
