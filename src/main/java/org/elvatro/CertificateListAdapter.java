/*
 * Shows a list of certificates in a RecyclerView, one row per ICertInfo. onCreateViewHolder
 * inflates each row and builds a CertificateItemBinding from its child views. onBindViewHolder
 * fills the row, gives it a rounded background in the shared style color, and asks the user
 * repository's VA provider for the certificate's status. When that status arrives,
 * applyValidationStatus swaps the spinner for a status label and tints the row by status. A tap on
 * a row goes to the click listener given to the constructor.
 */
package org.elvatro;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.CertificatesAdapter;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

public final class CertificateListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
  /**
   * Style settings read from the factory's session holder; its buttonBackgroundColor is a color
   * resource ID used for every row background.
   */
  public final UiStyleConfiguration certHelper;
  public final CertificatesAdapter.ClickListener clickListener;
  /**
   * Raw list whose elements are cast to ICertInfo when a row is bound; a null list shows zero
   * rows.
   */
  public final List certs;

  /**
   * The given list is stored by reference, not copied, so later changes to it are seen by
   * getItemCount and onBindViewHolder. Reading the style requires Factory.getInstance() to be an
   * MsauFactory, otherwise the cast throws ClassCastException.
   */
  public CertificateListAdapter(final ArrayList certs, CertificatesAdapter.ClickListener clickListener) {
    certHelper = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
    this.certs = certs;
    final CertificateListAdapter adapter = this;
    adapter.notifyDataSetChanged();
    this.clickListener = clickListener;
  }

  public final void onCertificateClicked(ICertInfo cert, View it) {
    this.clickListener.onCertificateClick(cert);
  }

  // Binds the item layout by hand; fails if a required child view is missing.
  @Override
  public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_certificate_msau, null, false);
    // missingId is set before each lookup, so when a check fails the exception at the end names
    // the view ID that was being looked up.
    int missingId = R.id.issuer;
    if ((TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId) != null) {
      missingId = R.id.issuer_text_view;
      TextView issuerText = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
      if (issuerText != null) {
        missingId = R.id.item_certificate_content;
        ConstraintLayout content =
            (ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(view, missingId);
        if (content != null) {
          missingId = R.id.progress_bar;
          AVLoadingIndicatorView progressBar =
              (AVLoadingIndicatorView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
          if (progressBar != null) {
            missingId = R.id.status;
            if ((TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId) != null) {
              missingId = R.id.status_text_view;
              TextView statusText = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
              if (statusText != null) {
                CertificateItemBinding binding =
                    new CertificateItemBinding(
                        (RelativeLayout) view, issuerText, content, progressBar, statusText);
                return new ItemViewHolder(binding);
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onBindViewHolder(ItemViewHolder holder, int position) {
    ICertInfo cert = (ICertInfo) this.certs.get(position);
    // Holders are reused, so state left by an earlier certificate's status is reset first: spinner
    // shown, status label hidden, tint cleared.
    holder.binding.progressBar.setVisibility(View.VISIBLE);
    holder.binding.statusText.setVisibility(View.GONE);
    holder.binding.content.setBackgroundTintList(null);
    // The tag records which certificate this holder now shows. The status callback applies its
    // result only while the tag is still the same object: if the holder is rebound from
    // certificate A to B before A's status arrives, the tag is B and A's late result is dropped.
    holder.itemView.setTag(cert);
    UserManager.getInstance()
        .getUserRepo()
        .getVAProvider()
        .extractCertificateStatus(
            cert,
            status -> {
              if (holder.itemView.getTag() == cert) {
                applyValidationStatus(holder, status);
              }
            });
    holder.binding.issuerText.setText(
        cert.getCertSerialNum() == null
            ? holder
                .itemView
                .getContext()
                .getString(org.elvatro.mss.msau.sdk.android.R.string.undefined_value_msau)
            : cert.getIssuerCN());
    GradientDrawable background = new GradientDrawable();
    background.setShape(GradientDrawable.RECTANGLE);
    // GradientDrawable takes the radius in pixels, so 22 px looks smaller on denser screens.
    background.setCornerRadius(22.0F);
    background
        .setColor(
            holder
                .itemView
                .getResources()
                .getColor(this.certHelper.buttonBackgroundColor));
    holder.binding.content.setBackground(background);
    holder.binding.root.setOnClickListener(view -> onCertificateClicked(cert, view));
  }

  @Override
  public final int getItemCount() {
    return this.certs == null ? 0 : this.certs.size();
  }

  /**
   * Ends the loading state of a row: the spinner is hidden and the status label shown, with the
   * undefined placeholder when the status has no UI string. The tint comes from comparing the
   * trimmed UI string with localized strings: equal to the unknown string gives orange; any other
   * value except the valid string gives the revoked color; the valid string adds no tint, so the
   * tint cleared in onBindViewHolder stays.
   */
  public static void applyValidationStatus(ItemViewHolder holder, CertInfo.CertValidationStatus certStatus) {
    holder.binding.progressBar.setVisibility(View.GONE);
    holder.binding.statusText.setVisibility(View.VISIBLE);
    holder
        .binding
        .statusText
        .setText(
            certStatus.getUIString() == null
                ? holder
                    .itemView
                    .getContext()
                    .getString(
                        org.elvatro.mss.msau.sdk.android.R.string.undefined_value_msau)
                : certStatus.getUIString());
    try {
      CharSequence text =
          holder
              .itemView
              .getContext()
              .getString(
                  org.elvatro.mss.msau.sdk.android.R.string.msau_cert_validation_status_unknown);
      if (Objects.equals(certStatus.getUIString().trim(), text)) {
        holder
            .binding
            .content
            .setBackgroundTintList(
                ColorStateList.valueOf(
                    holder
                        .itemView
                        .getContext()
                        .getResources()
                        .getColor(
                            org.elvatro.mss.msau.sdk.android.R.color.orange_msau)));
      } else {
        CharSequence validString =
            holder
                .itemView
                .getContext()
                .getString(org.elvatro.mss.msau.sdk.android.R.string.valid_msau);
        if (!Objects.equals(certStatus.getUIString().trim(), validString)) {
          holder
              .binding
              .content
              .setBackgroundTintList(
                  ColorStateList.valueOf(
                      holder
                          .itemView
                          .getContext()
                          .getResources()
                          .getColor(
                              org.elvatro.mss.msau.sdk.android.R.color.revoked_msau)));
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
