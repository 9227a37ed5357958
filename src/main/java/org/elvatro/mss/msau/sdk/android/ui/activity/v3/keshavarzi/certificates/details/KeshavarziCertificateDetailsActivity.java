/*
 * Shows one stored certificate's fields and its validation status, found by the key ID passed in
 * the "certificate_id_extra" intent extra. onCreate checks every required view, builds the
 * binding, applies the session's style colours, then fetches the key info and its related
 * certificate from the user repository. With a certificate present it shows spinners and asks the
 * repository's VA provider for the status; the callback switches to the UI thread, where
 * showValidationStatus hides the spinners and picks the icon and tint. The other fields are filled
 * straight away, and the copy icon puts the shown serial number on the clipboard.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import org.elvatro.BaseCertDetailsActivity;
import org.elvatro.CertificateDetailsBinding;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;

/**
 * KeshavarziCertificateDetailsActivity shows details of a locally stored certificate.
 */
public class KeshavarziCertificateDetailsActivity extends BaseCertDetailsActivity {
    /**
     * Set in onCreate only after every required view is found; showValidationStatus and
     * onCopySerialClicked both read through it.
     */
    public CertificateDetailsBinding binding;

    /**
     * Runs on the UI thread from the status callback. The spinners are hidden and the icon shown
     * before anything else, so the icon appears even if a later step throws. The label is the
     * status prefix followed by the status's UI string, or the undefined-value string when that is
     * null.
     */
    public final void showValidationStatus(CertInfo.CertValidationStatus validationStatus) {
        binding.certificatesStatusProgressBar.setVisibility(View.GONE);
        binding.certificatesStatusLoading.setVisibility(View.GONE);
        binding.certificatesStatusIcon.setVisibility(View.VISIBLE);
        try {
            binding.certificatesStatus.setText(getString(R.string.status_msau)
                    .concat(validationStatus.getUIString() == null ? getString(R.string.undefined_value_msau) :
                            validationStatus.getUIString()));
            // A status not matched by any branch here leaves the icon's image and tint as they
            // already were.
            if (validationStatus == CertInfo.CertValidationStatus.UNKNOWN) {
                binding.certificatesStatusIcon.setImageResource(R.drawable.msau_circle_warning);
                binding.certificatesStatusIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.unknown_msau));
            }
            else if (validationStatus == CertInfo.CertValidationStatus.GOOD) {
                binding.certificatesStatusIcon.setImageResource(R.drawable.circle_check_msau);
                binding.certificatesStatusIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.valid_msau));
            }
            else if (validationStatus == CertInfo.CertValidationStatus.EXPIRED || validationStatus == CertInfo.CertValidationStatus.NOT_YET_VALID) {
                binding.certificatesStatusIcon.setImageResource(R.drawable.expired_msau);
                binding.certificatesStatusIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.not_exist_msau));
            }
            else if (validationStatus == CertInfo.CertValidationStatus.REVOKED) {
                binding.certificatesStatusIcon.setImageResource(R.drawable.circle_close_msau);
                binding.certificatesStatusIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.revoked_msau));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the back dispatcher, so it behaves like a system back press.
     */
    public final void onBackClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Copies whatever the serial view currently shows, which onCreate set from the certificate's
     * serial number, as plain text labelled "serial", then shows a short toast.
     */
    public final void onCopySerialClicked(View view) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("serial",
                binding.certificateSerial.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's root
        // view must be one.
        View rootView = getLayoutInflater().inflate(R.layout.keshavarzi_activity_certificate_details_msau, null, false);
        // id of the view being looked up, reported if it is missing
        int viewId = R.id.certificate_owner;
        // viewId is updated before each null check, so the exception at the end names the first
        // missing view; the timer view is checked but not stored.
        TextView certificateOwner = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
        if (certificateOwner != null) {
            viewId = R.id.certificates_status;
            TextView certificatesStatus = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
            if (certificatesStatus != null) {
                viewId = R.id.certificates_status_icon;
                ImageView certificatesStatusIcon = (ImageView) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                if (certificatesStatusIcon != null) {
                    viewId = R.id.certificates_status_loading;
                    ProgressBar certificatesStatusLoading = (ProgressBar) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                    if (certificatesStatusLoading != null) {
                        viewId = R.id.certificates_status_progress_bar;
                        ProgressBar certificatesStatusProgressBar = (ProgressBar) androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                        if (certificatesStatusProgressBar != null) {
                            viewId = R.id.header;
                            View headerView = androidx.camera.core.impl.utils.h_2.o(rootView, viewId);
                            if (headerView != null) {
                                HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                                viewId = R.id.msau_cert_details_issuer_DN;
                                TextView issuerDn = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                        viewId);
                                if (issuerDn != null) {
                                    viewId = R.id.msau_cert_details_key_id;
                                    TextView keyId = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                            viewId);
                                    if (keyId != null) {
                                        viewId = R.id.msau_cert_details_key_len;
                                        TextView keyLength = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                viewId);
                                        if (keyLength != null) {
                                            viewId = R.id.msau_cert_details_validate_from;
                                            TextView validateFrom = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                    viewId);
                                            if (validateFrom != null) {
                                                viewId = R.id.msau_cert_details_validate_to;
                                                TextView validateTo = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                        viewId);
                                                if (validateTo != null) {
                                                    viewId = R.id.msau_cert_serial;
                                                    TextView certificateSerial = (TextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                            viewId);
                                                    if (certificateSerial != null) {
                                                        viewId = R.id.msau_cert_serial_copy;
                                                        ImageView serialCopy = (ImageView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                                viewId);
                                                        if (serialCopy != null) {
                                                            viewId = R.id.timerTextView2;
                                                            if ((TimerTextView) androidx.camera.core.impl.utils.h_2.o(rootView,
                                                                    viewId) != null) {
                                                                // The binding is built from exactly the views found
                                                                // above, in the constructor's positional order.
                                                                LinearLayout root = (LinearLayout) rootView;
                                                                binding = new CertificateDetailsBinding(root, certificateOwner,
                                                                        certificatesStatus, certificatesStatusIcon,
                                                                        certificatesStatusLoading, certificatesStatusProgressBar,
                                                                        header, issuerDn, keyId, keyLength, validateFrom,
                                                                        validateTo, certificateSerial, serialCopy);
                                                                setContentView(root);

                                                                // Casting Factory.getInstance() to MsauFactory
                                                                // requires the installed factory to be of that type;
                                                                // its session holder supplies the page and button
                                                                // colours.
                                                                final UiStyleConfiguration uiStyleConfiguration =
                                                                        ((MsauFactory)Factory.getInstance()).sessionHolder.ekycSession;

                                                                binding.root.setBackgroundColor(getResources().getColor(uiStyleConfiguration.pageBackgroundColor));
                                                                binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, uiStyleConfiguration.buttonBackgroundColor));
                                                                binding.header.backButton.setOnClickListener(v -> onBackClicked(v));
                                                                binding.header.title.setText(getString(R.string.certificate_details_msau));

                                                                // This is the key ID that the list screen's
                                                                // openCertificateDetails put into the intent.
                                                                String certificateID = getIntent().getExtras().getString("certificate_id_extra");

                                                                // The certificate is taken from the key info, so the
                                                                // algorithm and length shown below describe the same
                                                                // key as the certificate's fields.
                                                                IKeyInfo keyInfo = UserManager.getInstance().getUserRepo().getKeyInfoByID(certificateID);
                                                                ICertInfo cert = keyInfo.getRelatedCertInfo();

                                                                // Without a related certificate, the fields and
                                                                // status area stay as the layout defined them and
                                                                // the copy icon gets no listener.
                                                                if (cert != null) {
                                                                    //region progress-bar
                                                                    binding.certificatesStatusProgressBar.setIndeterminateTintList(
                                                                            ContextCompat.getColorStateList(this, uiStyleConfiguration.buttonBackgroundColor));
                                                                    binding.certificatesStatusLoading.setIndeterminateTintList(
                                                                            ContextCompat.getColorStateList(this, uiStyleConfiguration.buttonBackgroundColor));
                                                                    // The spinners stay visible and the icon hidden
                                                                    // until the status callback calls
                                                                    // showValidationStatus.
                                                                    binding.certificatesStatusProgressBar.setVisibility(View.VISIBLE);
                                                                    binding.certificatesStatusLoading.setVisibility(View.VISIBLE);
                                                                    binding.certificatesStatusIcon.setVisibility(View.GONE);
                                                                    //endregion progress-bar

                                                                    UserManager.getInstance().getUserRepo().getVAProvider().extractCertificateStatus(cert, status -> {
                                                                        // runOnUiThread runs the update at once when already
                                                                        // on the UI thread and posts it otherwise, so the
                                                                        // thread the provider calls back on does not matter.
                                                                        runOnUiThread(() -> showValidationStatus(status));
                                                                    });

                                                                    //region different details
                                                                    binding.certificateOwner.setText(cert.getGivenName()
                                                                            .concat(" " + cert.getSurName()));
                                                                    // These fields are filled after the status request
                                                                    // is made and do not wait for its result.
                                                                    binding.certificateSerial.setText(cert.getCertSerialNum());
                                                                    binding.issuerDn.setText(cert.getIssuerCN());
                                                                    binding.validateFrom.setText(cert.getValidateFromShamsi());
                                                                    binding.validateTo.setText(cert.getValidateToShamsi());
                                                                    binding.keyId.setText(certificateID);
                                                                    // Formatting with Locale.ENGLISH keeps the digits
                                                                    // ASCII whatever the device locale; an "RSA" key of
                                                                    // length 2048 shows "RSA 2048".
                                                                    binding.keyLength.setText(keyInfo.getAlgorithm() + " " + String.format(Locale.ENGLISH, "%d", keyInfo.getKeyLen()));
                                                                    //endregion different details
                                                                    binding.serialCopy.setOnClickListener(this::onCopySerialClicked);
                                                                }
                                                                // Returns whether or not a certificate was found;
                                                                // only a missing view reaches the throw below.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; viewId then holds that view's ID, which
        // getResourceName turns into a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
