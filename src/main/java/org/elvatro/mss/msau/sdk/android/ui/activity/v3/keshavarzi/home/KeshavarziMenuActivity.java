/*
 * Runs a home menu screen: it inflates a layout, requires every listed view to exist, wraps them
 * in two binding objects, styles them from the session's UI configuration and links menu entries
 * to other activities. After binding, onCreate registers a back-press callback and a web-socket
 * observer, then calls updateStatus, setClickListeners and refreshContent in that order.
 * refreshContent puts the certificate card into a loading look and asks the user repository for
 * certificate status through a callback object. updateCertificateStatus removes that loading look
 * and picks one of four card layouts by status. The binding field is the shared state: the guarded
 * methods do nothing while it is null, which is the case after onDestroy.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ValidationStatusCallback;

import org.elvatro.KeshavarziCertStatusBinding;
import org.elvatro.EmptyMenuConfig;
import org.elvatro.IssueCertButtonListener;
import org.elvatro.IssueCertDuplicateButtonListener;
import org.elvatro.KeshavarziBackPressCallback;
import org.elvatro.MenuBinding;
import org.elvatro.MsauFactory;
import org.elvatro.PageConfigHolder;
import org.elvatro.BaseSessionActivity;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details.KeshavarziCertificateDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide.FrequentlyQuestionsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests.NewRequestsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

/**
 * Overrides refreshContent and updateStatus from BaseSessionActivity and uses the inherited
 * observer and pendingRefresh members, whose behaviour lives in the base class.
 */
public class KeshavarziMenuActivity extends BaseSessionActivity {

    /**
     * Holds every view the screen touches; it is set only once all lookups in onCreate succeed,
     * and it is cleared in onDestroy.
     */
    public MenuBinding binding;

    /**
     * Created with this activity at field initialisation, but it only takes effect once onCreate
     * adds it to the back-press dispatcher.
     */
    public final KeshavarziBackPressCallback backPressedCallback = new KeshavarziBackPressCallback(this);

    public static final int initialValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Inflated with no parent and attachToRoot false, so the tree stays detached until
        // setContentView adopts it.
        View root = getLayoutInflater().inflate(R.layout.keshavarzi_activity_menu_msau, null, false);
        // If this first lookup fails, id still holds R.id.cert_status, so the outer exception
        // names cert_status.
        int id = R.id.cert_status;
        View certStatusView = h_2.o(root, id);
        // Binds the layout's views; the first missing one ends in a NullPointerException naming its ID.
        missingView:
        {
            if (certStatusView == null) {
                break missingView;
            }
            // childId always holds the ID of the last child looked up inside the certificate card,
            // so the inner exception can name the one that was missing.
            int childId;
            missingCertStatusChild:
            {
                childId = R.id.background;
                ConstraintLayout backgroundLayout = (ConstraintLayout) h_2.o(certStatusView, childId);
                if (backgroundLayout == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.cert_expired_date;
                TextView certExpiredDate = (TextView) h_2.o(certStatusView, childId);
                if (certExpiredDate == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.cert_icon;
                ImageView certIcon = (ImageView) h_2.o(certStatusView, childId);
                if (certIcon == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.cert_status;
                TextView certStatusText = (TextView) h_2.o(certStatusView, childId);
                if (certStatusText == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.cert_status_btn;
                CardView certStatusBtn = (CardView) h_2.o(certStatusView, childId);
                if (certStatusBtn == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.cert_status_btn_text;
                TextView certStatusBtnText = (TextView) h_2.o(certStatusView, childId);
                if (certStatusBtnText == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.cert_status_description;
                TextView certStatusDescription = (TextView) h_2.o(certStatusView, childId);
                if (certStatusDescription == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.cert_status_refresh;
                ImageView certStatusRefresh = (ImageView) h_2.o(certStatusView, childId);
                if (certStatusRefresh == null) {
                    break missingCertStatusChild;
                }
                // This title view is required to exist but is not passed to the binding; only its
                // presence is checked.
                childId = R.id.cert_status_title;
                if ((TextView) h_2.o(certStatusView, childId) == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.issued_at;
                TextView issuedAt = (TextView) h_2.o(certStatusView, childId);
                if (issuedAt == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.loading_background;
                View loadingBackground = h_2.o(certStatusView, childId);
                if (loadingBackground == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.name;
                TextView name = (TextView) h_2.o(certStatusView, childId);
                if (name == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.progress_bar;
                ProgressBar progressBar = (ProgressBar) h_2.o(certStatusView, childId);
                if (progressBar == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.status_container;
                LinearLayout statusContainer = (LinearLayout) h_2.o(certStatusView, childId);
                if (statusContainer == null) {
                    break missingCertStatusChild;
                }
                childId = R.id.title;
                // Another presence-only check: this card title is required but not kept.
                if ((TextView) h_2.o(certStatusView, childId) == null) {
                    break missingCertStatusChild;
                }
                // The card's root view is cast to CardView, so the included layout must have a
                // CardView at its root.
                KeshavarziCertStatusBinding certStatusBinding = new KeshavarziCertStatusBinding((CardView) certStatusView, backgroundLayout,
                        certExpiredDate, certIcon, certStatusText, certStatusBtn, certStatusBtnText,
                        certStatusDescription, certStatusRefresh, issuedAt, loadingBackground, name,
                        progressBar, statusContainer);
                // From here on, a missing view breaks out of the outer block, and id is reused so
                // the message names whichever root-level ID failed last.
                id = R.id.frequently_questions_msau;
                LinearLayout frequentlyQuestions = (LinearLayout) h_2.o(root, id);
                if (frequentlyQuestions == null) {
                    break missingView;
                }
                id = R.id.frequently_questions_msau_icon;
                ImageView frequentlyQuestionsIcon = (ImageView) h_2.o(root, id);
                if (frequentlyQuestionsIcon == null) {
                    break missingView;
                }
                id = R.id.msau_signature_cartable;
                LinearLayout signatureCartable = (LinearLayout) h_2.o(root, id);
                if (signatureCartable == null) {
                    break missingView;
                }
                id = R.id.msau_signature_cartable_icon;
                ImageView signatureCartableIcon = (ImageView) h_2.o(root, id);
                if (signatureCartableIcon == null) {
                    break missingView;
                }
                id = R.id.msau_your_certs;
                LinearLayout yourCerts = (LinearLayout) h_2.o(root, id);
                if (yourCerts == null) {
                    break missingView;
                }
                id = R.id.msau_your_certs_icon;
                ImageView yourCertsIcon = (ImageView) h_2.o(root, id);
                if (yourCertsIcon == null) {
                    break missingView;
                }
                id = R.id.newRequestsCountTextView;
                TextView newRequestsCount = (TextView) h_2.o(root, id);
                if (newRequestsCount == null) {
                    break missingView;
                }
                id = R.id.profile_msau;
                LinearLayout profile = (LinearLayout) h_2.o(root, id);
                if (profile == null) {
                    break missingView;
                }
                id = R.id.profile_msau_icon;
                ImageView profileIcon = (ImageView) h_2.o(root, id);
                if (profileIcon == null) {
                    break missingView;
                }
                id = R.id.settings_msau;
                LinearLayout settings = (LinearLayout) h_2.o(root, id);
                if (settings == null) {
                    break missingView;
                }
                id = R.id.settings_msau_icon;
                ImageView settingsIcon = (ImageView) h_2.o(root, id);
                if (settingsIcon == null) {
                    break missingView;
                }
                // The timer view must exist, but no reference to it is stored.
                id = R.id.timerTextView2;
                if ((TimerTextView) h_2.o(root, id) == null) {
                    break missingView;
                }
                id = R.id.title;
                TextView title = (TextView) h_2.o(root, id);
                if (title == null) {
                    break missingView;
                }
                // The inflated root is cast to ConstraintLayout, so the layout's top element must
                // be of that type.
                ConstraintLayout rootLayout = (ConstraintLayout) root;
                binding = new MenuBinding(rootLayout, certStatusBinding, frequentlyQuestions, frequentlyQuestionsIcon,
                        signatureCartable, signatureCartableIcon, yourCerts, yourCertsIcon, newRequestsCount,
                        profile, profileIcon, settings, settingsIcon, title);
                // Content is set only after every lookup has passed, so a missing view throws
                // before anything is shown.
                setContentView(rootLayout);
                getOnBackPressedDispatcher().addCallback(backPressedCallback);
                // The session's UI configuration supplies string and color resource IDs rather
                // than literal values; each one is resolved through getString or
                // getColorStateList.
                UiStyleConfiguration uiStyleConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                binding.n.setText(getString(uiStyleConfiguration.productNameFaId));
                // The bank name string is passed as the format argument of issued_at_msau, so that
                // resource must contain a placeholder for it.
                binding.b.j.setText(getString(R.string.issued_at_msau, getString(uiStyleConfiguration.bankNameId)));
                if (binding != null) {
                    PageConfigHolder frontPageConfigObject = uiStyleConfiguration.pageConfigHolder;
                    EmptyMenuConfig menu = frontPageConfigObject.displayConfig;

                    // These four menu entries are always forced visible, whatever the layout
                    // declares.
                    binding.k.setVisibility(View.VISIBLE);
                    binding.e.setVisibility(View.VISIBLE);
                    binding.g.setVisibility(View.VISIBLE);
                    binding.l.setVisibility(View.VISIBLE);

                    // All five views get the same tint, taken from the configured
                    // buttonBackgroundColor resource.
                    binding.f.setBackgroundTintList(getColorStateList(uiStyleConfiguration.buttonBackgroundColor));
                    binding.h.setBackgroundTintList(getColorStateList(uiStyleConfiguration.buttonBackgroundColor));
                    binding.m.setBackgroundTintList(getColorStateList(uiStyleConfiguration.buttonBackgroundColor));
                    binding.k.setBackgroundTintList(getColorStateList(uiStyleConfiguration.buttonBackgroundColor));
                    binding.d.setBackgroundTintList(getColorStateList(uiStyleConfiguration.buttonBackgroundColor));

                }
                // Registers the inherited observer with the shared socket handler; nothing in this
                // class removes it.
                WebSocketConnectionHandler.getInstance().addMssServiceActionObserver(observer);
                // The badge count is set first, listeners are attached next, and the certificate
                // status request is sent last, after which the card shows its loading state until
                // a response arrives.
                updateStatus();
                setClickListeners();
                refreshContent();

                // A click here does the same as onCertificatesClick: it sets the inherited
                // pendingRefresh flag before opening the certificates list.
                binding.b.i.setOnClickListener((v) -> {
                    pendingRefresh = true;
                    startActivity(new Intent(KeshavarziMenuActivity.this, KeshavarziCertificatesActivity.class));
                });


                return;
            }
            // Resolves childId against the card view, giving the full resource name of the missing
            // child.
            throw new NullPointerException("Missing required view with ID: ".concat(certStatusView.getResources().getResourceName(childId)));
        }
        // Resolves id against the root view; for a missing card this is cert_status, otherwise the
        // last root-level ID tried.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Puts the certificate card into its loading look and then starts the status request;
     * updateCertificateStatus undoes each change made here by hiding the same two views and
     * setting the padding back to zero.
     */
    @Override
    public final void refreshContent() {
        if (binding != null) {
            binding.b.m.setVisibility(View.VISIBLE);
            binding.b.k.setVisibility(View.VISIBLE);
            // getDimension returns pixels as a float and the cast truncates it; for example, 6dp
            // at density 2.0 gives 12.0, which becomes 12.
            int padding = (int) getResources().getDimension(R.dimen.padding_6dp);
            binding.b.d.setPadding(padding, padding, padding, padding);
            binding.b.d.requestLayout();
            // The result comes back through ValidationStatusCallback, built with the number 1 and
            // this activity; nothing happens here if binding is already null.
            UserManager.getInstance().getUserRepo().getCertificatesStatus(new ValidationStatusCallback(1, this));
        }
    }

    /**
     * Shows the archived count from the repository as a badge and hides the badge when the count
     * is zero.
     */
    @Override
    public final void updateStatus() {
        if (binding != null) {
            int archivedCount = UserManager.getMSAUUserManagerInstance().getUserRepo().getArchivedCount();
            // For example, a count of 0 gives GONE, and a count of 3 makes the badge visible with
            // the text "3".
            if (archivedCount == 0)
                binding.i.setVisibility(View.GONE);
            else {
                binding.i.setVisibility(View.VISIBLE);
                binding.i.setText(String.valueOf(archivedCount));
            }
        }
    }

    /**
     * Links five menu views to their handlers by method reference; it must run after binding
     * exists or it does nothing.
     */
    public final void setClickListeners() {
        if (binding != null) {
            binding.e.setOnClickListener(this::onCertificatesClick);
            binding.g.setOnClickListener(this::onNewRequestsClick);
            binding.l.setOnClickListener(this::onProfileClick);
            binding.j.setOnClickListener(this::onSettingsClick);
            binding.c.setOnClickListener(this::onFaqClick);
        }
    }

    public final void onSettingsClick(View view) {
        startActivity((new Intent(KeshavarziMenuActivity.this, SettingsActivity.class)));
    }

    /**
     * Requires binding to be non-null, since this method has no guard of its own. Each branch
     * reassigns the card button's click listener, so only the action for the latest status stays
     * active.
     */
    public final void updateCertificateStatus(CertInfo.CertValidationStatus status, ICertInfo certInfo) {
        binding.b.m.setVisibility(View.GONE);
        binding.b.k.setVisibility(View.GONE);

        binding.b.d.setPadding(0, 0, 0, 0);
        binding.b.d.requestLayout();

        // Valid certificate: shows the holder's name, the expiry date and issuer lines, and makes
        // the button open the certificate's details.
        if (status == CertInfo.CertValidationStatus.GOOD) {
            binding.b.l.setVisibility(View.VISIBLE);
            binding.b.c.setVisibility(View.VISIBLE);
            binding.b.j.setVisibility(View.VISIBLE);
            binding.b.i.setVisibility(View.VISIBLE);
            binding.b.n.setVisibility(View.VISIBLE);
            binding.b.h.setVisibility(View.INVISIBLE);
            binding.b.f.setCardBackgroundColor(getColor(R.color.white_40_msau));
            binding.b.b.setBackgroundColor(getColor(R.color.valid_msau));
            // The expiry text comes from certInfo's Shamsi-formatted date and fills the argument
            // of expire_msau; certInfo must be non-null on this branch.
            binding.b.c.setText(getString(R.string.expire_msau, certInfo.getValidateToShamsi()));
            // The name is given name, a space and surname; for example, "X" and "Y" give "X Y".
            binding.b.l.setText(certInfo.getGivenName().concat(" ").concat(certInfo.getSurName()));
            binding.b.e.setText(getString(R.string.valid_msau));
            binding.b.g.setText(getString(R.string.certificate_details_msau));
            binding.b.f.setOnClickListener(v -> openCertificateDetails(certInfo, v));
        } else if (status == CertInfo.CertValidationStatus.REVOKED) {
            binding.b.l.setVisibility(View.GONE);
            binding.b.c.setVisibility(View.GONE);
            binding.b.j.setVisibility(View.GONE);
            binding.b.i.setVisibility(View.VISIBLE);
            binding.b.n.setVisibility(View.VISIBLE);
            binding.b.h.setVisibility(View.INVISIBLE);
            binding.b.f.setCardBackgroundColor(getColor(R.color.white_40_msau));
            binding.b.e.setText(getString(R.string.msau_revoked));
            binding.b.b.setBackgroundColor(getColor(R.color.revoked_msau));
            binding.b.g.setText(getString(R.string.certificate_issuance_msau));
            binding.b.f.setOnClickListener(this::onCertificateClick);
        } else if (status != null && status != CertInfo.CertValidationStatus.EXPIRED) {
            binding.b.l.setVisibility(View.GONE);
            binding.b.c.setVisibility(View.GONE);
            binding.b.j.setVisibility(View.GONE);
            binding.b.i.setVisibility(View.GONE);
            binding.b.n.setVisibility(View.VISIBLE);
            binding.b.h.setVisibility(View.INVISIBLE);
            binding.b.f.setCardBackgroundColor(getColor(R.color.white_40_msau));
            binding.b.e.setText(getString(R.string.msau_cert_validation_status_unknown));
            binding.b.b.setBackgroundColor(getColor(R.color.undefined_msau));
            binding.b.g.setText(getString(R.string.msau_check_again));
            binding.b.f.setOnClickListener(this::onCertificateClick);
        } else {
            binding.b.l.setVisibility(View.GONE);
            binding.b.c.setVisibility(View.GONE);
            binding.b.j.setVisibility(View.GONE);
            binding.b.n.setVisibility(View.GONE);
            binding.b.h.setVisibility(View.VISIBLE);
            binding.b.f.setCardBackgroundColor(getColor(R.color.green_msau));
            binding.b.h.setText(getString(R.string.msau_to_use_service_create_digital_signature_certificate));
            binding.b.g.setText(getString(R.string.certificate_issuance_msau));
            binding.b.f.setOnClickListener(this::onCertDetailsClick);
            binding.b.b.setBackgroundColor(getColor(R.color.not_exist_msau));
        }
    }

    public final void onFaqClick(View view) {
        startActivity((new Intent(KeshavarziMenuActivity.this, FrequentlyQuestionsActivity.class)));
    }

    public final void onNewRequestsClick(View view) {
        startActivity((new Intent(KeshavarziMenuActivity.this, NewRequestsActivity.class)));
    }

    /**
     * Sets the inherited pendingRefresh flag before opening the certificates list; the flag is
     * read elsewhere.
     */
    public final void onCertificatesClick(View view) {
        pendingRefresh = true;
        startActivity((new Intent(KeshavarziMenuActivity.this, KeshavarziCertificatesActivity.class)));
    }
    public final void onProfileClick(View view) {
        startActivity((new Intent(KeshavarziMenuActivity.this, ProfileActivity.class)));
    }


    /**
     * Starts the inherited issuance flow with a listener of the duplicate type; it is used by the
     * revoked and unknown branches.
     */
    public final void onCertificateClick(View view) {
        startIssueCertFlow(new IssueCertDuplicateButtonListener(this));
    }

    /**
     * Despite its name, this starts the issuance flow with IssueCertButtonListener; it is used
     * when the certificate is missing or expired.
     */
    public final void onCertDetailsClick(View view) {
        startIssueCertFlow(new IssueCertButtonListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing binding turns refreshContent, updateStatus and setClickListeners into no-ops
        // for any call that arrives after destruction.
        binding = null;
    }

    /**
     * Does nothing for a null certInfo; otherwise it passes only the key ID, under a plain string
     * key that any reading screen must use as well.
     */
    public final void openCertificateDetails(ICertInfo certInfo, View view) {
        if (certInfo != null) {
            Intent intent = new Intent(KeshavarziMenuActivity.this, KeshavarziCertificateDetailsActivity.class);
            intent.putExtra("certificate_id_extra", certInfo.getKeyID());
            startActivity(intent);
        }
    }
}
