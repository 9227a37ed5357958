/*
 * Shows the details of one stored key and its certificate as a vertical stack of tappable rows,
 * each opening a dialog with the full text. onCreate checks the layout, then takes the key ID from
 * the launching intent, loads that key and its related certificate, and adds one row per field via
 * createDetailRow. The certificate status row starts with a spinner and is filled when the status
 * callback posts its result to the UI thread through showValidationStatus. onDestroy clears the
 * binding, and showValidationStatus checks for that, so a status arriving after the screen is gone
 * changes nothing.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;
import java.util.Objects;

import org.elvatro.BaseCertDetailsActivity;
import org.elvatro.DetailsDialog;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.ListScreenBinding;
import org.elvatro.MsauFactory;
import org.elvatro.ProcessingBinding;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;

public class CertificateDetailsActivity extends BaseCertDetailsActivity {

    /**
     * Set in onCreate and set to null in onDestroy; showValidationStatus uses the null value to
     * tell that the screen has been destroyed.
     */
    public ListScreenBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        View view = getLayoutInflater().inflate(R.layout.activity_certificate_details_msau, null, false);

        // Each required view is looked up in turn; missingId names the one that was not found.
        int missingId = R.id.certificates_count_TextView;
        if ((TextView) h_2.o(view, missingId) != null) {
            missingId = R.id.header;
            View headerView = h_2.o(view, missingId);
            if (headerView != null) {
                HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                missingId = R.id.linear;
                LinearLayout list = (LinearLayout) h_2.o(view, missingId);
                if (list != null) {
                    missingId = R.id.timerTextView2;
                    if ((TimerTextView) h_2.o(view, missingId) != null) {
                        // The layout's root must be a ConstraintLayout for this cast to succeed.
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new ListScreenBinding(root, header, list);
                        setContentView(root);

                        UiStyleConfiguration uiStyle =
                                ((MsauFactory) Factory.getInstance()).
                                        sessionHolder.ekycSession;


                        binding.root.setBackgroundColor(getResources()
                                .getColor(uiStyle.pageBackgroundColor));

                        binding.includedContent.backButton
                                .setImageTintList(ContextCompat.getColorStateList(this,
                                        uiStyle.buttonBackgroundColor));

                        binding.includedContent.backButton.setOnClickListener(v -> {
                            onBackClicked(v);
                        });
                        binding.includedContent.title.setText(getString
                                (R.string.certificate_details_msau));

                        // This is the key ID placed under "certificate_id_extra" by the list
                        // screen. It serves both to look up the key and as the value of the key ID
                        // row.
                        String certificateId = getIntent().getExtras().getString("certificate_id_extra");


                        IKeyInfo keyInfo = UserManager.getInstance().getUserRepo().
                                getKeyInfoByID(certificateId);

                        ICertInfo certInfo = keyInfo.
                                getRelatedCertInfo();
                        // When the key has no related certificate, no rows are added and only the
                        // styled header is shown.
                        if (certInfo != null) {
                            // The value stacks the issued CN over the given name and surname, e.g.
                            // CN "X" with names "A" and "B" gives "X\nA B".
                            ProcessingBinding itemBinding1 = createDetailRow(R.drawable.colored_profile_msau,
                                    getString(R.string.msau_cert_details_CN),
                                    certInfo.getIssuedCN().concat("\n").concat(certInfo.getGivenName())
                                            .concat(" " + certInfo.getSurName()),
                                    uiStyle.buttonBackgroundColor, null);
                            binding.list.addView(itemBinding1.rootView);

                            // The status row starts with an empty value and a visible
                            // indeterminate spinner tinted with the button colour, and is filled
                            // in later by showValidationStatus.
                            ProcessingBinding itemBinding3 = createDetailRow(R.drawable.scan_msau,
                                    getString(R.string.msau_cert_details_status),
                                    "", uiStyle.buttonBackgroundColor, null);
                            itemBinding3.progressBar.setIndeterminateTintList(
                                    ContextCompat.getColorStateList(this, uiStyle.buttonBackgroundColor));
                            itemBinding3.progressBar.setVisibility(View.VISIBLE);

                            binding.list.addView(itemBinding3.rootView);

                            // The result is routed through runOnUiThread because
                            // showValidationStatus touches views, which may only be changed on the
                            // main thread.
                            UserManager.getInstance().getUserRepo().getVAProvider()
                                    .extractCertificateStatus(certInfo,
                                            status -> runOnUiThread(
                                                    () -> {
                                                        showValidationStatus(itemBinding3, status);
                                                    }
                                            ));


                            ProcessingBinding itemBinding5 = createDetailRow(R.drawable.bar_code_msau,
                                    getString(R.string.msau_cert_serial),
                                    certInfo.getCertSerialNum(), uiStyle.buttonBackgroundColor, R.font.iran_yekan_medium_en_num_msau);

                            // Middle ellipsizing keeps both the start and end of a long serial
                            // number visible.
                            itemBinding5.statusText.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                            binding.list.addView(itemBinding5.rootView);

                            ProcessingBinding itemBinding6 = createDetailRow(R.drawable.discount_msau,
                                    getString(R.string.msau_cert_details_issuer_DN),
                                    certInfo.getIssuerCN(), uiStyle.buttonBackgroundColor, null);

                            binding.list.addView(itemBinding6.rootView);

                            ProcessingBinding itemBinding7 = createDetailRow(R.drawable.colored_calendar_msau,
                                    getString(R.string.msau_cert_details_validate_from),
                                    certInfo.getValidateFromShamsi(), uiStyle.buttonBackgroundColor, null);

                            binding.list.addView(itemBinding7.rootView);

                            ProcessingBinding itemBinding8 = createDetailRow(R.drawable.colored_calendar_msau,
                                    getString(R.string.msau_cert_details_validate_to),
                                    certInfo.getValidateToShamsi(), uiStyle.buttonBackgroundColor, null);

                            binding.list.addView(itemBinding8.rootView);

                            ProcessingBinding itemBinding2 = createDetailRow(R.drawable.password_msau,
                                    getString(R.string.msau_cert_details_key_id), certificateId, uiStyle.buttonBackgroundColor, null);
                            binding.list.addView(itemBinding2.rootView);


                            // Example: algorithm "RSA" with length 2048 gives "RSA 2048".
                            // Locale.ENGLISH keeps %d in Western digits whatever the device
                            // locale.
                            ProcessingBinding itemBinding9 = createDetailRow(R.drawable.key_msau,
                                    getString(R.string.msau_cert_details_key_len),
                                    String.format(Locale.ENGLISH, "%s %d", keyInfo.getAlgorithm(), keyInfo.getKeyLen()), uiStyle.buttonBackgroundColor, null);

                            binding.list.addView(itemBinding9.rootView);

                            ProcessingBinding itemBinding11 = createDetailRow(R.drawable.shield_done_msau,
                                    getString(R.string.msau_cert_details_key_protection),
                                    keyInfo.getKeyStoreType().getKeyProtectionCode(), uiStyle.buttonBackgroundColor, null);
                            binding.list.addView(itemBinding11.rootView);
                        }
                        // Returning here skips the missing-view exception. This happens whether or
                        // not a certificate was found.
                        return;
                    }
                }
            }
        }
        // Reached when any lookup comes back null; missingId names the first view that was not
        // found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * The parameter binding is the status row and shadows the screen's binding field. The field is
     * checked only to skip callbacks that arrive after onDestroy.
     */
    public final void showValidationStatus(ProcessingBinding binding,
                                           CertInfo.CertValidationStatus status) {
        if (this.binding != null) {
            try {
                binding.progressBar.setVisibility(View.GONE);
                binding.statusText.setText(
                        status.getUIString()
                );
                // Colour is picked by comparing the trimmed status text with string resources. The
                // unknown text turns orange, and any text other than the valid one turns red.
                // Valid status keeps the colour createDetailRow set.
                if (Objects.equals(status.getUIString().trim(),
                        getString(R.string.msau_cert_validation_status_unknown
                        ))) {
                    binding.statusText.setTextColor(getResources().getColor(
                            R.color.orange_msau
                    ));
                } else if (!Objects.equals(status.getUIString().trim(),
                        getString(R.string.valid_msau)
                )) {
                    binding.statusText.setTextColor(getResources()
                            .getColor(
                                    R.color.red_msau
                            ));
                }
            } catch (Exception e) {
                // Any exception, such as one from getUIString, is only printed; by then the
                // spinner may already be hidden and the text left unchanged.
                e.printStackTrace();
            }
        }

    }


    public final void onBackClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }


    /**
     * Builds one detail row and returns its binding without attaching it; the caller adds rootView
     * to the list. typeface is an optional font resource ID, and null keeps the layout's default
     * font.
     */
    public final ProcessingBinding createDetailRow(
            int icon,
            String title, String value, int iconColor, Integer typeface) {
        View itemView = getLayoutInflater().inflate(R.layout.item_certificate_details_msau, null, false);

        int missingId = R.id.icon;
        ImageView iconView = (ImageView) h_2.o(itemView, missingId);
        if (iconView != null) {
            ConstraintLayout root = (ConstraintLayout) itemView;
            missingId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) h_2.o(itemView, missingId);
            if (progressBar != null) {
                missingId = R.id.title;
                TextView titleView = (TextView) h_2.o(itemView, missingId);
                if (titleView != null) {
                    missingId = R.id.value;
                    TextView valueView = (TextView) h_2.o(itemView, missingId);
                    if (valueView != null) {
                        ProcessingBinding itemBinding = new ProcessingBinding(root, iconView, progressBar,
                                titleView, valueView);
                        titleView.setText(title);
                        if (typeface != null)
                            valueView.setTypeface(ResourcesCompat.
                                    getFont(CertificateDetailsActivity.this, typeface.intValue()));
                        valueView.setText(value);
                        valueView.
                                setTextColor(getResources().getColor(iconColor));
                        // Forces right-to-left text direction for every value, whatever its
                        // content.
                        valueView.setTextDirection(View.TEXT_DIRECTION_RTL);
                        iconView.setImageResource(icon);
                        iconView.setImageTintList(ContextCompat.getColorStateList(this, iconColor));
                        // The dialog receives the title, value, icon and typeface captured when
                        // the row was built, not whatever text the row shows later.
                        root.setOnClickListener(v -> {
                            DetailsDialog detailsDialog = new DetailsDialog(CertificateDetailsActivity.this);
                            detailsDialog.showDetails(title, value, icon, typeface);
                            detailsDialog.show();
                        });
                        return itemBinding;
                    }
                }
            }
        }
        // Reached when any row child is absent; missingId names the first one not found.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the binding makes a late status callback skip its view updates.
        binding = null;
    }

}
