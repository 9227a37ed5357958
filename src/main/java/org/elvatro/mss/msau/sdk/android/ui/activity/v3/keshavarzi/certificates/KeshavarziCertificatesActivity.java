/*
 * Lists the certificates attached to the user's stored keys and opens a details screen for the one
 * tapped. onCreate inflates the layout, checks that every required view exists, builds the
 * binding, styles the header from the session's UI style configuration, then calls refresh and
 * registers userObserver with the user manager. refresh rebuilds the list from the user
 * repository, sorts it and installs a fresh adapter whose click callback is
 * openCertificateDetails, which passes the chosen key ID to the details activity as an extra. Back
 * handling depends on whether the MSAU session is on the CERTS screen: there the header button
 * ends the session and the system back press is ignored.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import org.elvatro.CertificatesActivityBinding;
import org.elvatro.CertificatesAdapter;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.ObservingActivity;
import org.elvatro.Screen;
import org.elvatro.BaseSdkActivity;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details.KeshavarziCertificateDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;

/**
 * KeshavarziCertificatesActivity shows a list of the user's certificates.
 */

public class KeshavarziCertificatesActivity extends ObservingActivity {

    /**
     * Set only in onCreate, after every required view has been found; refresh dereferences it, so
     * refresh must not run before that point.
     */
    public CertificatesActivityBinding binding;
    public CertificatesAdapter adapter;
    /**
     * Replaced wholesale by refresh rather than mutated in place, and the adapter built in refresh
     * receives this same list instance.
     */
    public ArrayList<ICertInfo> certificates = new ArrayList<>();


    /**
     * A null certificate is ignored. Otherwise the key ID, not the certificate object, is sent
     * under "certificate_id_extra", which the details activity reads back to look the key up in
     * the user repository.
     */
    public final void openCertificateDetails(ICertInfo certificate) {
        if (certificate != null) {
            Intent intent = new Intent(this, KeshavarziCertificateDetailsActivity.class);
            intent.putExtra("certificate_id_extra", certificate.getKeyID());
            startActivity(intent);
        }
    }

    @Override
    public final void refresh() {
        // Keys without a related certificate are skipped, so the list can be shorter than the key
        // list: three keys where one has no certificate give two rows.
        ArrayList<ICertInfo> certs = new ArrayList<>();
        for (IKeyInfo keyInfo : UserManager.getInstance().getUserRepo().listKeyInfos()) {
            ICertInfo certInfo = keyInfo.getRelatedCertInfo();
            if (certInfo != null)
                certs.add(certInfo);
        }
        this.certificates = certs;
        // Sorting uses ICertInfo's natural ordering and sorts the same list instance the adapter
        // is about to receive.
        Collections.sort(this.certificates);
        // Each refresh installs a new adapter and a new single-column layout manager instead of
        // updating the previous adapter.
        this.adapter = new CertificatesAdapter(this.certificates, this::openCertificateDetails);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this)); // single column
        binding.recyclerView.setAdapter(adapter);
        // An empty list shows the placeholder group and hides the description; a non-empty one
        // does the reverse, so exactly one of the two is visible.
        if (certificates.isEmpty()) {
            binding.emptyPlaceholderGroup.setVisibility(View.VISIBLE);
            binding.descriptionText.setVisibility(View.GONE);
        } else {
            binding.emptyPlaceholderGroup.setVisibility(View.GONE);
            binding.descriptionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the CERTS screen the header back button ends the whole session with SESSION_COMPLETED
     * instead of leaving this screen; otherwise it goes through the back dispatcher like a system
     * back press.
     */
    public final void onBackClicked(View view) {
        if (MSAU.getInstance().getMsauSession() == Screen.CERTS) {
            BaseSdkActivity.terminateSession(this,
                    SessionStatus.SESSION_COMPLETED);
        } else getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public final void onBackPressed () {
        // On the CERTS screen the system back press does nothing, so the header button is the only
        // way out.
        if (MSAU.getInstance().getMsauSession() == Screen.CERTS) return;
        else super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Inflated without a parent; the root is later cast to ConstraintLayout, so the layout's
        // root view must be one.
        View rootView = getLayoutInflater().inflate(R.layout.keshavarzi_activity_certificates_msau, null, false);
        // id of the view being looked up, reported if it is missing
        int viewId = R.id.descriptionTextView;
        // viewId is updated before each null check, so the exception after the nested checks names
        // the first view that came back null. The image, empty-text and timer views are checked
        // but not kept in the binding.
        TextView descriptionText = (TextView) h_2.o(rootView, viewId);
        if (descriptionText != null) {
            viewId = R.id.empty_place_holder;
            Group emptyPlaceholderGroup = (Group) h_2.o(rootView, viewId);
            if (emptyPlaceholderGroup != null) {
                viewId = R.id.empty_place_holder_img;
                if ((ImageView) h_2.o(rootView, viewId) != null) {
                    viewId = R.id.empty_place_holder_txt;
                    if ((TextView) h_2.o(rootView, viewId) != null) {
                        viewId = R.id.header;
                        View headerView = h_2.o(rootView, viewId);
                        if (headerView != null) {
                            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                            viewId = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) h_2.o(rootView, viewId);
                            if (recyclerView != null) {
                                viewId = R.id.timerTextView2;
                                if ((TimerTextView) h_2.o(rootView, viewId) != null) {
                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                    binding = new CertificatesActivityBinding(root, descriptionText,
                                            emptyPlaceholderGroup, header, recyclerView);
                                    setContentView(root);

                                    // Casting Factory.getInstance() to MsauFactory requires the
                                    // installed factory to be of that type; its session holder
                                    // supplies the colours used below.
                                    final UiStyleConfiguration uiStyleConfiguration =
                                            ((MsauFactory)Factory.getInstance()).sessionHolder.ekycSession;
                                    binding.header.backButton.setVisibility(View.VISIBLE);
                                    binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, uiStyleConfiguration.buttonBackgroundColor));
                                    binding.header.backButton.setOnClickListener(v -> onBackClicked(v));
                                    binding.header.title.setText(getString(R.string.certificates_msau));
                                    binding.root.setBackgroundColor(ContextCompat.getColor(this, uiStyleConfiguration.pageBackgroundColor));
                                    // refresh runs after the binding is set and before the
                                    // observer is registered.
                                    refresh();
                                    MSAU.getInstance().getUserManager().addUserOperationObserver(userObserver);
                                    return;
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
