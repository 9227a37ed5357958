/*
 * Shows a list of ICertInfo items in a RecyclerView, one card per certificate. onCreateViewHolder
 * inflates the item layout and checks that each required child exists before wrapping the kept
 * views in a CertItemBinding held by a CertViewHolder. onBindViewHolder tags the holder with its
 * item and shows a spinner tinted with the session palette's button color. It then asks the VA
 * provider for the certificate status. The status callback calls applyValidationStatus, which
 * swaps the spinner for status text, the expiry date and a status-specific color and icon.
 * Clicking a card hands its certificate to the click listener.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesAdapter$ClickListener;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/**
 * Raw adapter type: items are read as ICertInfo, and holders are cast to CertViewHolder in the
 * bridging onBindViewHolder.
 */
public final class CertificatesAdapter extends RecyclerView.Adapter {
    /**
     * Session UI style; its buttonBackgroundColor is passed to ContextCompat.getColor as a color
     * resource id for the spinner.
     */
    public final UiStyleConfiguration palette;
    /**
     * Read by position and cast to ICertInfo; a null list is treated as empty by getItemCount.
     */
    public final List certificates;
    public final KeshavarziCertificatesAdapter$ClickListener clickListener;

    public CertificatesAdapter(ArrayList certificates, KeshavarziCertificatesAdapter$ClickListener clickListener) {
        this.clickListener = clickListener;
        // Read once here, so the adapter keeps the style object current at construction; the cast
        // fails with ClassCastException if the factory is not a MsauFactory.
        this.palette = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        this.certificates = certificates;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keshavarzi_item_certificate_msau, null, false);
        // Look up each item view; the id of the first missing one is reported
        int id = R.id.cardView2;
        // id is reassigned before each lookup, so when a lookup returns null the nested ifs fall
        // through with id still naming that view; for example, a layout without status_text_view
        // ends with id equal to R.id.status_text_view.
        if ((CardView) androidx.camera.core.impl.utils.h_2.o(view, id) != null) {
            id = R.id.expire_date;
            if ((TextView) androidx.camera.core.impl.utils.h_2.o(view, id) != null) {
                id = R.id.expire_date_text_view;
                TextView expireDateTextView = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
                if (expireDateTextView != null) {
                    id = R.id.icon;
                    ImageView icon = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, id);
                    if (icon != null) {
                        id = R.id.item_certificate_content;
                        if ((ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(view, id) != null) {
                            id = R.id.progress_bar;
                            AVLoadingIndicatorView progressBar =
                                    (AVLoadingIndicatorView) androidx.camera.core.impl.utils.h_2.o(view, id);
                            if (progressBar != null) {
                                id = R.id.status;
                                TextView status = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
                                if (status != null) {
                                    id = R.id.status_text_view;
                                    TextView statusTextView = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
                                    if (statusTextView != null) {
                                        // cardView2, expire_date and item_certificate_content are
                                        // only required to exist and are not stored in the
                                        // binding; the root is cast to RelativeLayout, so the
                                        // layout's root element must be one.
                                        CertItemBinding binding = new CertItemBinding((RelativeLayout) view,
                                                expireDateTextView, icon, progressBar, status, statusTextView);
                                        return new CertViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the exception message names the resource
        // held in id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter receives comes from onCreateViewHolder, which only returns
        // CertViewHolder, so the cast holds.
        onBindViewHolder((CertViewHolder)holder, position);
    }

    public void onBindViewHolder(@NonNull CertViewHolder holder, int position) {
        // The status lambda captures this holder and this certInfo. It writes this certificate's
        // status into that holder only while the holder is still bound to this certInfo.
        ICertInfo certInfo = (ICertInfo) certificates.get(position);
        // The tag marks which item the possibly recycled holder shows now; the callback compares
        // it by reference, so an equal but distinct object counts as a different item.
        holder.itemView.setTag(certInfo);

        // Show progress until the status is known
        holder.binding.progressBar.setVisibility(View.VISIBLE);

        // Change progress color
        holder.binding.progressBar.setIndicatorColor(
                ContextCompat.getColor(
                        holder.binding.rootView.getContext(),
                        palette.buttonBackgroundColor));

        // Extract and set certificate status
        UserManager.getInstance().getUserRepo().getVAProvider().extractCertificateStatus(certInfo,
                status -> {
                    // Example: a holder bound to item 0 is scrolled away and rebound to item 12
                    // before item 0's status arrives; the tag is then item 12, so item 0's status
                    // is dropped and item 12's own callback fills the row.
                    if (holder.itemView.getTag() == certInfo) {
                        applyValidationStatus(holder, certInfo, status);
                    }
                });


        // Click listener
        holder.binding.rootView.setOnClickListener(
                view -> onItemClick(certInfo, view));
    }

    /**
     * clickListener is used without a null check, so it must be non-null by the time any card is
     * clicked.
     */
    public void onItemClick(ICertInfo certInfo, View view) {
        clickListener.onCertificateClick(certInfo);
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so onBindViewHolder is never asked to read from it.
        return null == certificates ? 0 : certificates.size();
    }

    /**
     * Static and holder-driven, so it touches only the views of the given holder; status must be
     * non-null because getUIString is called before the try block.
     */
    public static void applyValidationStatus(
            @NonNull CertViewHolder holder, ICertInfo certInfo, CertInfo.CertValidationStatus status) {
        holder.binding.progressBar.setVisibility(View.GONE);
        holder.binding.statusTextView.setVisibility(View.VISIBLE);
        holder.binding.expireDateTextView.setVisibility(View.VISIBLE);
        holder.binding.expireDateTextView.setText(certInfo.getValidateToShamsi());
        // A null UI string falls back to the undefined_value_msau string resource instead of
        // leaving the text empty.
        holder.binding.statusTextView.setText(status.getUIString() == null ?
                holder.itemView.getContext().getString(R.string.undefined_value_msau) :
                status.getUIString());

        // Exceptions from color or drawable lookups are printed and swallowed, so a failure can
        // leave some views already recolored; a status matching none of the branches changes no
        // color or icon.
        try {
            if (status == CertInfo.CertValidationStatus.UNKNOWN) {
                holder.binding.status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.unknown_msau));
                holder.binding.statusTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.unknown_msau));
                holder.binding.icon.setImageResource(R.drawable.msau_circle_warning);

                holder.binding.icon.setImageTintList(
                        ContextCompat.getColorStateList(
                                holder.itemView.getContext(),
                                R.color.unknown_msau));

            } else if (status == CertInfo.CertValidationStatus.GOOD) {
                holder.binding.status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.valid_msau));
                holder.binding.statusTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.valid_msau));
                holder.binding.icon.setImageResource(R.drawable.circle_check_msau);

                holder.binding.icon.setImageTintList(
                        ContextCompat.getColorStateList(
                                holder.itemView.getContext(),
                                R.color.valid_msau));

            } else if ((status == CertInfo.CertValidationStatus.EXPIRED) || (status == CertInfo.CertValidationStatus.NOT_YET_VALID)) {
                holder.binding.status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.not_exist_msau));
                holder.binding.statusTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.not_exist_msau));
                holder.binding.icon.setImageResource(R.drawable.expired_msau);

                holder.binding.icon.setImageTintList(
                        ContextCompat.getColorStateList(
                                holder.itemView.getContext(),
                                R.color.not_exist_msau));

            } else if (status == CertInfo.CertValidationStatus.REVOKED) {
                holder.binding.status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.revoked_msau));
                holder.binding.statusTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.revoked_msau));
                holder.binding.icon.setImageResource(R.drawable.circle_close_msau);

                holder.binding.icon.setImageTintList(
                        ContextCompat.getColorStateList(
                                holder.itemView.getContext(),
                                R.color.revoked_msau));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
