/*
 * Shows the signed-in user's certificates as a sorted, scrollable list with a count and an
 * empty-state placeholder, and opens a details screen when one is tapped. onCreate inflates and
 * checks the layout, builds the binding, styles the header from the session's UI configuration,
 * then calls refresh and registers the user-operation observer. refresh rebuilds the list, adapter
 * and visibility state from the user repository each time it runs, and it is also the superclass's
 * overridable refresh. Back handling depends on whether the SDK session was opened for
 * Screen.CERTS: the header button then ends the whole session, and the system back gesture is
 * ignored.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates;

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

import org.elvatro.BaseSdkActivity;
import org.elvatro.CertificateListAdapter;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.ObservingActivity;
import org.elvatro.Screen;
import org.elvatro.TransactionsScreenBinding;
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
 * The activity keeps the binding for the activity's lifetime; adapter and certificates are
 * replaced wholesale on every refresh rather than updated in place.
 */
public class CertificatesActivity extends ObservingActivity {

    public CertificateListAdapter adapter;
    public TransactionsScreenBinding binding;
    /**
     * Holds only ICertInfo objects, one per stored key that has a related certificate; keys
     * without one are left out.
     */
    public ArrayList certificates=new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        EdgeToEdge.enable(this);

        // Inflated without a parent; the view is attached later by setContentView once every
        // required child has been found.
        View view = getLayoutInflater().inflate(R.layout.activity_certificates_msau, null, false);

        // Each required view is looked up in turn; missingId names the one that was not found.
        int missingId = R.id.certificates_count_TextView;
        TextView countText = (TextView) h_2.o(view, missingId);
        if (countText != null) {
            missingId = R.id.descriptionTextView;
            TextView descriptionText = (TextView) h_2.o(view, missingId);
            if (descriptionText != null) {
                missingId = R.id.empty_place_holder;
                Group emptyPlaceHolder = (Group) h_2.o(view, missingId);
                if (emptyPlaceHolder != null) {
                    missingId = R.id.empty_place_holder_img;
                    if ((ImageView) h_2.o(view, missingId) != null) {
                        missingId = R.id.empty_place_holder_txt;
                        if ((TextView) h_2.o(view, missingId) != null) {
                            missingId = R.id.header;
                            View headerView = h_2.o(view, missingId);
                            if (headerView != null) {
                                HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                                missingId = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) h_2.o(view, missingId);
                                if (recyclerView != null) {
                                    missingId = R.id.timerTextView2;
                                    if ((TimerTextView) h_2.o(view, missingId) != null) {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws ClassCastException.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new TransactionsScreenBinding(root, countText,
                                                descriptionText, emptyPlaceHolder, header, recyclerView);
                                        setContentView(root);

                                        // Assumes the factory singleton is an MsauFactory; any
                                        // other implementation fails this cast.
                                        UiStyleConfiguration uiStyle =
                                                ((MsauFactory) Factory.getInstance()).
                                                        sessionHolder.ekycSession;


                                        binding.includedContent.backButton
                                                .setVisibility(View.VISIBLE);

                                        binding.includedContent.backButton
                                                .setImageTintList(ContextCompat.getColorStateList(this,
                                                        uiStyle.buttonBackgroundColor));

                                        binding.includedContent.backButton.setOnClickListener(v -> {
                                            onBackClicked(v);
                                        });
                                        binding.includedContent.title.setText(getString
                                                (R.string.certificates_msau));


                                        binding.root.setBackgroundColor(
                                                ContextCompat.getColor(this, uiStyle.pageBackgroundColor));


                                        // refresh runs before the observer is registered, so the
                                        // screen is filled even if no user operation ever fires.
                                        refresh();
                                        MSAU.getInstance().getUserManager()
                                                .addUserOperationObserver(userObserver);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup in the chain comes back null; missingId still holds that view's
        // ID, so the message names the first absent view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * A null certificate does nothing. The key ID travels under the "certificate_id_extra" key,
     * the same key CertificateDetailsActivity reads.
     */
    public final void openCertificateDetails(ICertInfo certInfo) {
        if (certInfo != null) {
            Intent intent = new Intent(CertificatesActivity.this,
                    KeshavarziCertificateDetailsActivity.class);
            intent.putExtra("certificate_id_extra",
                    certInfo.getKeyID());
            startActivity(intent);
        }
    }

    @Override
    public final void refresh() {
        // A new list on each call keeps repeated refreshes from piling up duplicates.
        certificates = new ArrayList<>();

        // Example: with three stored keys, one lacking a related certificate, two entries are
        // collected and the count text shows "2".
        for (IKeyInfo keyInfo : UserManager.getInstance()
                .getUserRepo().listKeyInfos()) {
            ICertInfo certInfo = keyInfo.getRelatedCertInfo();
            if (certInfo != null) {
                certificates.add(certInfo);
            }
        }


        binding.title.setText(getString(R.string.certificates_count_msau, String.valueOf(certificates.size())));

        // Sorting uses the certificates' natural ordering, so the elements must be mutually
        // Comparable, or Collections.sort throws ClassCastException.
        Collections.sort(certificates);

        // Tapping a row calls back with the certificate, which openCertificateDetails turns into a
        // details intent.
        adapter = new CertificateListAdapter(certificates, certInfo -> {
            openCertificateDetails((ICertInfo) certInfo);
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(CertificatesActivity.this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);


        // An empty list shows the placeholder group and hides the count and description; a
        // non-empty list does the reverse.
        if (certificates.isEmpty()) {
            binding.group.setVisibility(View.VISIBLE);
            binding.title.setVisibility(View.GONE);
            binding.subtitle.setVisibility(View.GONE);
        } else {
            binding.group.setVisibility(View.GONE);
            binding.title.setVisibility(View.VISIBLE);
            binding.subtitle.setVisibility(View.VISIBLE);
        }


    }


    /**
     * When the session targets Screen.CERTS, the header back button ends the whole SDK session
     * with SESSION_COMPLETED instead of popping this screen.
     */
    public final void onBackClicked(View view) {
        if (MSAU.getInstance().getMsauSession() == Screen.CERTS) {
            BaseSdkActivity.terminateSession(CertificatesActivity.this,
                    SessionStatus.SESSION_COMPLETED);
        } else
            getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // With a CERTS session the system back press is swallowed, so only the header button can
        // leave. The dispatcher call in onBackClicked reaches this override only for other
        // sessions, where the default back runs.
        if (MSAU.getInstance().getMsauSession() != Screen.CERTS)
            super.onBackPressed();
    }

}
