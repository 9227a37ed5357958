/*
 * Shows a certificate-issuance screen with two cards styled from the shared eKYC session settings.
 * One card starts a payment status check and the other opens in-person authentication. onCreate
 * builds the binding by looking up each required view in turn and throws an exception naming the
 * first absent one. It then applies the style and click handlers. The binding field is shared with
 * ProcessListenerImpl, which switches the content and progress views.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.elvatro.BaseSdkActivity;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.IssueCertObserver;
import org.elvatro.MsauFactory;
import org.elvatro.SessionPanelBinding;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;

public class IssueCertMethodActivity extends BaseSdkActivity {

  /**
   * Set once in onCreate and null until then, so ProcessListenerImpl must not run before the
   * layout is bound.
   */
  public SessionPanelBinding binding;

  /**
   * Passed, with this activity, to the payment status observer that onCheckPaymentClick creates.
   */
  public interface ProcessListener {
    void showProgress();

    void hideProgress();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);
    View view = getLayoutInflater().inflate(R.layout.activity_authenticate_method_msau, null, false);
    // Resolve the layout's views; the first missing one is reported by its resource name.
    SessionPanelBinding inflated = null;
    // viewId is updated before every lookup, so when the chain stops it holds the id of the
    // missing view; textView, timerTextView2 and view are only checked for presence and are not
    // kept.
    int viewId = R.id.ekyc_authentication;
    CardView ekycCard = (CardView) h_2.o(view, viewId);
    if (ekycCard != null) {
      viewId = R.id.ekyc_authentication_content;
      LinearLayout ekycContent = (LinearLayout) h_2.o(view, viewId);
      if (ekycContent != null) {
        viewId = R.id.ekyc_authentication_progressBar;
        ProgressBar ekycProgressBar = (ProgressBar) h_2.o(view, viewId);
        if (ekycProgressBar != null) {
          viewId = R.id.header;
          View headerView = h_2.o(view, viewId);
          if (headerView != null) {
            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
            viewId = R.id.kyc_authentication;
            CardView kycCard = (CardView) h_2.o(view, viewId);
            if (kycCard != null) {
              viewId = R.id.textView;
              if ((TextView) h_2.o(view, viewId) != null) {
                viewId = R.id.timerTextView2;
                if ((TimerTextView) h_2.o(view, viewId) != null) {
                  viewId = R.id.view;
                  if (h_2.o(view, viewId) != null) {
                    inflated = new SessionPanelBinding((ConstraintLayout) view, ekycCard, ekycContent,
                        ekycProgressBar, header, kycCard);
                  }
                }
              }
            }
          }
        }
      }
    }
    if (inflated == null) {
      String resourceName = view.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    binding = inflated;
    setContentView(binding.root);
    // The cast assumes the factory instance is an MsauFactory; any other type throws
    // ClassCastException here, after the content view has already been set.
    UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
    binding.includedContent.title.setText(getString(R.string.certificate_issuance_msau));
    binding.root.setBackgroundColor(getResources().getColor(style.pageBackgroundColor.intValue()));
    binding.includedContent.backButton.setImageTintList(ContextCompat.getColorStateList(this, style.buttonBackgroundColor));
    // Back goes through the dispatcher, so registered back callbacks run just as they do for the
    // system back action.
    binding.includedContent.backButton.setOnClickListener(this::onBackClick8);
    binding.cardTop.setCardBackgroundColor(getResources().getColor(style.buttonAccentColor));
    binding.cardBottom.setCardBackgroundColor(getResources().getColor(style.buttonAccentColor));
    binding.cardTop.setOnClickListener(this::onCheckPaymentClick);
    binding.cardBottom.setOnClickListener(this::onInPersonAuthClick);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Runs on every resume, not only the first, so it also runs when the user returns from the
    // in-person screen.
    BaseSdkActivity.showLoginExpiredDialog(this);
  }

  public final void onBackClick8(View v) {
    this.getOnBackPressedDispatcher().onBackPressed();
  }

  public final void onCheckPaymentClick(View v) {
    // A new listener is made for each click; its hideProgress call hides the card content and
    // shows the progress bar before the status request starts.
    ProcessListenerImpl processListener = new ProcessListenerImpl(this);
    processListener.hideProgress();
    UserManager.getMSAUUserManagerInstance().getUserCertIssuer().checkPaymentStatus(new IssueCertObserver(this, processListener));
  }

  public final void onInPersonAuthClick(View view) {
    // This activity is not finished, so going back from the in-person screen returns here.
    Intent intent = new Intent(this, InPersonAuthenticationActivity.class);
    startActivity(intent);
  }
}
