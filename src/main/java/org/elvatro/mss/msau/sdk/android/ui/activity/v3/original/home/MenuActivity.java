/*
 * Builds the main menu of the SDK. onCreate binds the layout, styles the header and menu tiles
 * from the session's UiStyleConfiguration and registers a websocket observer. It then fills the
 * new-requests badge, wires the tile listeners, and starts a certificate-status request. The
 * status answer arrives in showCertStatus, which redraws the cert status card in one of four looks
 * and sets what its button does. Every method that touches binding first checks it for null,
 * because onDestroy clears it while a request may still be pending.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.elvatro.BaseSessionActivity;
import org.elvatro.CertStatusBinding;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MenuActivityBinding;
import org.elvatro.MenuPageConfig;
import org.elvatro.MsauFactory;
import org.elvatro.PageConfigHolder;
import org.elvatro.ProcessStateListener;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.MenuProcessListener;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details.KeshavarziCertificateDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide.FrequentlyQuestionsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests.NewRequestsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

/**
 * binding is set once in onCreate after every required view is found, and set to null in
 * onDestroy.
 */
public class MenuActivity extends BaseSessionActivity {
    public MenuActivityBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // bind the layout's views; a missing view fails with its resource name
        View root = getLayoutInflater().inflate(R.layout.activity_menu_msau, null, false);
        // Two ids track a failed lookup: missingId for views directly under root, and
        // missingCertStatusId for views inside the cert status block.
        int missingId = R.id.cert_status;
        View certStatusView = h_2.o(root, missingId);
        // Leaving bindViews means binding succeeded. Leaving findViews means a root-level view is
        // missing and missingId names it. Falling out of the nested ifs means a cert status child
        // is missing and missingCertStatusId names it.
        bindViews:
        {
            findViews:
            {
                if (certStatusView == null) {
                    break findViews;
                }
                // All six children of the cert status block are looked up within certStatusView,
                // not root, so their failures are reported with certStatusView's resources.
                int missingCertStatusId = R.id.background;
                LinearLayout background = (LinearLayout) h_2.o(certStatusView, missingCertStatusId);
                if (background != null) {
                    missingCertStatusId = R.id.cert_status_btn;
                    CardView button = (CardView) h_2.o(certStatusView, missingCertStatusId);
                    if (button != null) {
                        missingCertStatusId = R.id.cert_status_btn_text;
                        TextView buttonText = (TextView) h_2.o(certStatusView, missingCertStatusId);
                        if (buttonText != null) {
                            missingCertStatusId = R.id.cert_status_description;
                            TextView description = (TextView) h_2.o(certStatusView, missingCertStatusId);
                            if (description != null) {
                                missingCertStatusId = R.id.cert_status_refresh;
                                ImageView refreshButton = (ImageView) h_2.o(certStatusView, missingCertStatusId);
                                if (refreshButton != null) {
                                    missingCertStatusId = R.id.top_icon;
                                    ImageView topIcon = (ImageView) h_2.o(certStatusView, missingCertStatusId);
                                    if (topIcon != null) {
                                        CertStatusBinding certStatus = new CertStatusBinding((ConstraintLayout) certStatusView,
                                                background, button, buttonText, description, refreshButton, topIcon);

                                        // From here on each lookup is under root, and a null
                                        // result breaks to the root-level throw rather than the
                                        // cert status throw.
                                        missingId = R.id.frequently_questions_msau;
                                        LinearLayout frequentlyQuestions = (LinearLayout) h_2.o(root, missingId);
                                        if (frequentlyQuestions == null) {
                                            break findViews;
                                        }
                                        missingId = R.id.header;
                                        View headerView = h_2.o(root, missingId);
                                        if (headerView == null) {
                                            break findViews;
                                        }
                                        HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                                        missingId = R.id.msau_signature_cartable;
                                        LinearLayout signatureCartable = (LinearLayout) h_2.o(root, missingId);
                                        if (signatureCartable == null) {
                                            break findViews;
                                        }
                                        missingId = R.id.msau_your_certs;
                                        LinearLayout yourCerts = (LinearLayout) h_2.o(root, missingId);
                                        if (yourCerts == null) {
                                            break findViews;
                                        }
                                        missingId = R.id.msau_your_transactions;
                                        LinearLayout yourTransactions = (LinearLayout) h_2.o(root, missingId);
                                        if (yourTransactions == null) {
                                            break findViews;
                                        }
                                        missingId = R.id.newRequestsCountTextView;
                                        TextView newRequestsCount = (TextView) h_2.o(root, missingId);
                                        if (newRequestsCount == null) {
                                            break findViews;
                                        }
                                        missingId = R.id.profile_msau;
                                        LinearLayout profile = (LinearLayout) h_2.o(root, missingId);
                                        if (profile == null) {
                                            break findViews;
                                        }
                                        missingId = R.id.progress_bar;
                                        CircularProgressIndicator progressBar = (CircularProgressIndicator) h_2.o(root, missingId);
                                        if (progressBar == null) {
                                            break findViews;
                                        }
                                        missingId = R.id.settings_msau;
                                        LinearLayout settings = (LinearLayout) h_2.o(root, missingId);
                                        if (settings == null) {
                                            break findViews;
                                        }
                                        // The timer view must exist for binding to succeed, but it
                                        // is only checked and is not passed into
                                        // MenuActivityBinding.
                                        missingId = R.id.timerTextView2;
                                        if ((TimerTextView) h_2.o(root, missingId) == null) {
                                            break findViews;
                                        }
                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                        binding = new MenuActivityBinding(rootLayout, certStatus, frequentlyQuestions, header,
                                                signatureCartable, yourCerts, yourTransactions, newRequestsCount, profile,
                                                progressBar, settings);
                                        setContentView(rootLayout);
                                        // Skipping both throw statements, control continues with
                                        // the styling code below bindViews.
                                        break bindViews;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when one of the cert status children is null; certStatusView itself is
                // known to be non-null here.
                String resourceName = certStatusView.getResources().getResourceName(missingCertStatusId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Reached by any break findViews, including the case where certStatusView was null.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        UiStyleConfiguration styleConfig = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        if (binding!=null) {
            // The menu is a root screen, so the header shows the logo in place of the back button.
            binding.header.backButton.setVisibility(View.GONE);
            binding.header.logo.setVisibility(View.VISIBLE);
            // productNameFaId and productNameEnId are nullable resource ids; null hides the
            // matching header text, otherwise the string is loaded and shown.
            if (styleConfig.productNameFaId == null)
                binding.header.title.setVisibility(View.GONE);
            else {
                binding.header.title.setText(getString(styleConfig.productNameFaId));
                binding.header.title.setVisibility(View.VISIBLE);
            }
            if (styleConfig.productNameEnId == null)
                binding.header.subtitle.setVisibility(View.GONE);
            else {
                binding.header.subtitle.setText(getString(styleConfig.productNameEnId));
                binding.header.subtitle.setVisibility(View.VISIBLE);
            }
        }

        if (binding!=null) {
            PageConfigHolder config=styleConfig.pageConfigHolder;
            MenuPageConfig menuConfig=config.inputConfig;
            // These three tiles are forced visible regardless of what the layout declares.
            binding.signatureCartable.setVisibility(View.VISIBLE);
            binding.yourCerts.setVisibility(View.VISIBLE);
            binding.settings.setVisibility(View.VISIBLE);

            // buttonBackgroundColor is a color resource id, resolved here through getColor.
            binding.newRequestsCount.setTextColor(getColor(styleConfig.buttonBackgroundColor));

            // applyRoundedBackground takes a color resource id; every tile gets the same session
            // button color.
            applyRoundedBackground(binding.profile, styleConfig.buttonBackgroundColor);
            applyRoundedBackground(binding.signatureCartable, styleConfig.buttonBackgroundColor);
            applyRoundedBackground(binding.yourCerts, styleConfig.buttonBackgroundColor);
            applyRoundedBackground(binding.settings, styleConfig.buttonBackgroundColor);
            applyRoundedBackground(binding.frequentlyQuestions, styleConfig.buttonBackgroundColor);
        }

        // The observer is registered before the first updateStatus so that websocket events seen
        // from now on can reach this activity.
        WebSocketConnectionHandler.getInstance().addMssServiceActionObserver(observer);
        // Fills the new-requests badge from the stored archived count before any network result
        // arrives.
        updateStatus();

        setClickListeners();

        // Starts the first certificate-status request; showCertStatus later replaces the progress
        // bar with the status card.
        refreshContent();

        // The refresh icon on the status card calls onCertStatusRefreshClick, which starts the
        // issue flow with a MenuProcessListener.
        binding.certStatus.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCertStatusRefreshClick(v);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // After this, refreshContent, updateStatus, setClickListeners and showCertStatus all
        // become no-ops, which covers a status result that arrives late.
        binding = null;
    }

    /**
     * request new server's status of user's cert
     */
    @Override
    public final void refreshContent()
    {
        if (binding!=null){
            // The card is hidden and the spinner shown until showCertStatus runs, so a stale
            // status is never shown beside the spinner.
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.certStatus.root.setVisibility(View.GONE);

            UiStyleConfiguration styleConfig = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            // setIndicatorColor expects resolved color ints, hence ContextCompat.getColor on the
            // resource id.
            binding.progressBar.setIndicatorColor(new int[]{ContextCompat.getColor(this, styleConfig.buttonBackgroundColor)});

            // The callback forwards the status and certificate info to showCertStatus, which
            // checks binding again in case the activity was destroyed meanwhile.
            UserManager.getInstance().getUserRepo().getCertificatesStatus((status, info) -> showCertStatus(status, info));
        }
    }

    /**
     * show the archived count on the new requests badge
     */
    @Override
    public final void updateStatus(){
        if (binding != null) {
            // The badge is driven by the archived count: for example, 0 hides the badge and 3
            // shows it with the text "3".
            int count= UserManager.getMSAUUserManagerInstance().getUserRepo().getArchivedCount();
            if (count==0)
                binding.newRequestsCount.setVisibility(View.GONE);
            else{
                binding.newRequestsCount.setVisibility(View.VISIBLE);
                binding.newRequestsCount.setText(String.valueOf(count));
            }
        }
    }

    /**
     * setup click listeners of menu
     */
    public final void setClickListeners()
    {
        // Each menu tile maps to one click method below; every one except onCertificatesClick only
        // starts an activity.
        if (binding != null) {
            binding.signatureCartable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNewRequestsClick(v);
                }
            });

            binding.yourCerts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCertificatesClick(v);
                }
            });

            binding.yourTransactions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTransactionsClick(v);
                }
            });

            binding.settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSettingsClick(v);
                }
            });

            binding.profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileClick(v);
                }
            });

            binding.frequentlyQuestions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFaqClick(v);
                }
            });
        }
    }

    public final void onProfileClick(View v)
    {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    public final void onFaqClick(View v)
    {
        Intent intent = new Intent(this, FrequentlyQuestionsActivity.class);
        startActivity(intent);
    }

    public final void onCertificatesClick(View v)
    {
        // pendingRefresh is set before opening the certificates list, marking that a refresh is
        // wanted once the user comes back.
        pendingRefresh=true;
        Intent intent = new Intent(this, KeshavarziCertificatesActivity.class);
        startActivity(intent);
    }

    public final void onTransactionsClick(View v)
    {
        Intent intent = new Intent(this, TransactionsActivity.class);
        startActivity(intent);
    }

    public final void onSettingsClick(View v)
    {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    public final void onNewRequestsClick(View v)
    {
        Intent intent = new Intent(this, NewRequestsActivity.class);
        startActivity(intent);
    }

    /**
     * set status of user's cert
     * @param certValidationStatus received status to set
     * @param certInfo user's cert detail
     */
    public final void showCertStatus(CertInfo.CertValidationStatus certValidationStatus, ICertInfo certInfo){
        // Runs as the getCertificatesStatus callback. Each branch sets the icon, background color,
        // description, button text, refresh-icon visibility and the button action together, so
        // switching between states leaves no mixed look.
        if (binding != null) {
            try {
                binding.progressBar.setVisibility(View.GONE);
                binding.certStatus.root.setVisibility(View.VISIBLE);
                // GOOD shows the validity date from certInfo and links to the details screen;
                // certInfo is read here without a null check.
                if (certValidationStatus == CertInfo.CertValidationStatus.GOOD) {
                    binding.certStatus.topIcon.setImageResource(R.drawable.msau_circle_checked);
                    applyRoundedBackground(binding.certStatus.background, R.color.valid_msau);
                    binding.certStatus.description.setText(getString(R.string.msau_valid_digital_signature_certificate,certInfo.getValidateToShamsi()));
                    binding.certStatus.buttonText.setText(getString(R.string.certificate_details_msau));
                    binding.certStatus.refreshButton.setVisibility(View.VISIBLE);
                    // The listener captures this call's certInfo, so the details screen opens the
                    // certificate reported by this status result.
                    binding.certStatus.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCertificateDetails(certInfo, v);
                        }
                    });
                } else if (certValidationStatus == CertInfo.CertValidationStatus.REVOKED) {
                    binding.certStatus.topIcon.setImageResource(R.drawable.close_circle_msau);
                    applyRoundedBackground(binding.certStatus.background, R.color.revoked_msau);
                    binding.certStatus.description.setText(getString(R.string.msau_your_certificate_revoked));
                    binding.certStatus.buttonText.setText(getString(R.string.certificate_issuance_msau));
                    binding.certStatus.refreshButton.setVisibility(View.VISIBLE);
                    binding.certStatus.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onNewCertificateClick(v);
                        }
                    });
                } else if (certValidationStatus == null || certValidationStatus == CertInfo.CertValidationStatus.EXPIRED) {
                    binding.certStatus.topIcon.setImageResource(R.drawable.close_circle_msau);
                    applyRoundedBackground(binding.certStatus.background, R.color.not_exist_msau);
                    binding.certStatus.description.setText(getString(R.string.msau_to_use_service_need_digital_signature_certificate));
                    binding.certStatus.buttonText.setText(getString(R.string.certificate_issuance_msau));
                    binding.certStatus.refreshButton.setVisibility(View.GONE);
                    binding.certStatus.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onNewCertificateClick(v);
                        }
                    });
                } else {
                    binding.certStatus.topIcon.setImageResource(R.drawable.msau_circle_warning);
                    applyRoundedBackground(binding.certStatus.background, R.color.undefined_msau);
                    binding.certStatus.description.setText(getString(R.string.msau_status_of_your_certificate_not_received_from_server));
                    binding.certStatus.buttonText.setText(getString(R.string.msau_check_again));
                    binding.certStatus.refreshButton.setVisibility(View.GONE);
                    binding.certStatus.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying through refreshContent hides the card and shows the spinner
                            // again until the next result arrives.
                            refreshContent();
                        }
                    });
                }
            } catch (Exception e) {
                Factory.getLogger().error(
                        "getCertificatesStatus",
                        e
                );
            }
        }
    }

    /**
     * navigate to certificate details view with normal status
     * @param certInfo user's cert detail
     */
    public final void openCertificateDetails(ICertInfo certInfo, View v) {
        // With null certInfo the click does nothing.
        if (certInfo != null) {
            // Open certificate details view
            Intent intent = new Intent(MenuActivity.this, KeshavarziCertificateDetailsActivity.class);
            // The details screen gets the certificate's key id under the extra
            // "certificate_id_extra".
            intent.putExtra("certificate_id_extra", certInfo.getKeyID());
            startActivity(intent);
        }
    }

    /**
     * click listener to navigate to issue new cert flow
     */
    public final void onNewCertificateClick(View v) {
        // The issue flow is started with a ProcessStateListener built on this activity.
        startIssueCertFlow(new ProcessStateListener(this));
    }

    /**
     * click listener of the refresh button of the cert status
     */
    public final void onCertStatusRefreshClick(View v) {
        // Unlike the card button, the refresh icon starts the issue flow with a
        // MenuProcessListener instead of calling refreshContent.
        startIssueCertFlow(new MenuProcessListener(this));
    }
}
