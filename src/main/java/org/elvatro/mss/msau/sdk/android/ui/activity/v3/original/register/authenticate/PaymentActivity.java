/*
 * Shows the payment step before certificate issuance: the amount, an optional itemized list, an
 * optional discount-ticket field and a button that starts a purchase. It also handles a returning
 * payment link. A link carrying paymentType is passed on unchanged to ElvatroPaymentActivity,
 * while an ACTION_VIEW link is read for status, transactionId and paymentTrackingCode. A
 * successful return resumes issuance with the registered user's stored details; any other result
 * shows a message and asks for the payment status again. Intent extras are read before
 * renderPaymentDetails, which builds the screen from them.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.List;

import org.elvatro.BaseSdkActivity;
import org.elvatro.IssueCertLauncher;
import org.elvatro.MsauFactory;
import org.elvatro.PaymentBackCallback;
import org.elvatro.PaymentBinding;
import org.elvatro.PaymentPurchaseObserver;
import org.elvatro.PaymentStatusHandler;
import org.elvatro.Screen;
import org.elvatro.TicketUseCallback;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.UserAction;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.ElvatroPaymentActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentItem;

public class PaymentActivity extends BaseSdkActivity {

  public static final int DEFAULT_VALUE = 0;

  public PaymentBinding binding;

  /**
   * Created with the activity and registered with the back dispatcher in onCreate, after the
   * layout is set.
   */
  public final PaymentBackCallback backPressedCallback = new PaymentBackCallback(this);

  /**
   * Stays 0 when the intent has no PAYMENT_AMOUNT_EXTRA; renderPaymentDetails shows it on the pay
   * button.
   */
  public long paymentAmount;

  /**
   * Null when the intent has no PAYMENT_ITEMS_LIST_EXTRA; renderPaymentDetails treats null the
   * same as an empty list.
   */
  public List<PaymentItem> paymentItems;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri redirection = getIntent().getData();
    // A link with a paymentType parameter goes to the other payment screen with the same action
    // and data, and this activity finishes before inflating anything, so binding stays null.
    if (
        redirection != null
        && redirection.getQueryParameter("paymentType") != null
    ) {
      Intent intent = new Intent(this, ElvatroPaymentActivity.class);
      intent.setAction(getIntent().getAction());
      intent.setData(getIntent().getData());
      startActivity(intent);
      finish();
      return;
    }
    EdgeToEdge.enable(this);
    View view = getLayoutInflater().inflate(R.layout.activity_payment_msau, null, false);
    // Resolve the layout's views; the first missing one is reported by its resource name.
    PaymentBinding inflated = null;
    // As in each step below, viewId is set before the lookup so the failure message names the
    // absent view; details, imageView1, nestedScrollView, ticket_ti and timerTextView2 are checked
    // but not kept in the binding.
    int viewId = R.id.applyTicketButton;
    CustomButton applyTicketButton = (CustomButton) h_2.o(view, viewId);
    if (applyTicketButton != null) {
      viewId = R.id.connect_to_the_bank;
      CustomButton connectToTheBank = (CustomButton) h_2.o(view, viewId);
      if (connectToTheBank != null) {
        viewId = R.id.details;
        if ((MsauTextView) h_2.o(view, viewId) != null) {
          viewId = R.id.header;
          View headerView = h_2.o(view, viewId);
          if (headerView != null) {
            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
            viewId = R.id.imageView1;
            if ((ImageView) h_2.o(view, viewId) != null) {
              viewId = R.id.itemsLinearLayout;
              LinearLayout itemsLinearLayout = (LinearLayout) h_2.o(view, viewId);
              if (itemsLinearLayout != null) {
                viewId = R.id.nestedScrollView;
                if ((ScrollView) h_2.o(view, viewId) != null) {
                  viewId = R.id.payment_items_constraint;
                  ConstraintLayout paymentItemsConstraint = (ConstraintLayout) h_2.o(view, viewId);
                  if (paymentItemsConstraint != null) {
                    viewId = R.id.textView;
                    MsauTextView detailsText = (MsauTextView) h_2.o(view, viewId);
                    if (detailsText != null) {
                      viewId = R.id.textView1;
                      MsauTextView headerText = (MsauTextView) h_2.o(view, viewId);
                      if (headerText != null) {
                        viewId = R.id.ticketEditText;
                        EditText ticketEditText = (EditText) h_2.o(view, viewId);
                        if (ticketEditText != null) {
                          viewId = R.id.ticketLinearLayout;
                          LinearLayout ticketLinearLayout = (LinearLayout) h_2.o(view, viewId);
                          if (ticketLinearLayout != null) {
                            viewId = R.id.ticket_ti;
                            if ((MsauTextInputLayout) h_2.o(view, viewId) != null) {
                              viewId = R.id.timerTextView2;
                              if ((TimerTextView) h_2.o(view, viewId) != null) {
                                inflated = new PaymentBinding((ConstraintLayout) view, applyTicketButton,
                                    connectToTheBank, header, itemsLinearLayout, paymentItemsConstraint,
                                    detailsText, headerText, ticketEditText, ticketLinearLayout);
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
    if (inflated == null) {
      String resourceName = view.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    binding = inflated;
    setContentView(binding.root);
    UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
    // The product name comes from a string resource id in the session style and is inserted into
    // the header text's format.
    binding.headerText.setText(getString(R.string.after_payment_directed_to_the_application_msau,
        getString(style.productNameFaId.intValue()))
    );

    // Registered on the dispatcher, so both the system back action and the onBackPressed() call in
    // onBackClick9 reach this callback while it is enabled.
    getOnBackPressedDispatcher().addCallback(backPressedCallback);

    if (getIntent().hasExtra("PAYMENT_AMOUNT_EXTRA")) {
      // When the extra is present, the -1 default results only if it was not stored as a long.
      paymentAmount = getIntent().getLongExtra("PAYMENT_AMOUNT_EXTRA", -1);
    }

    if (getIntent().hasExtra("PAYMENT_ITEMS_LIST_EXTRA")) {
      // Unchecked cast: the extra must hold a serializable List of PaymentItem, or a wrong element
      // type fails later when renderPaymentDetails iterates it.
      paymentItems = (List<PaymentItem>) getIntent().getSerializableExtra("PAYMENT_ITEMS_LIST_EXTRA");
    }

    binding.header.title.setText(getString(R.string.msau_payment_header));
    binding.header.backButton.setVisibility(View.VISIBLE);

    binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, style.buttonBackgroundColor));
    binding.header.backButton.setOnClickListener(this::onBackClick9);

    // Runs after both extras are read, because it uses paymentAmount and paymentItems.
    renderPaymentDetails();

    binding.detailsText.setText(getString(R.string.msau_payment_amount_message));
    binding.connectToTheBank.setOnClickListener(this::onPayClick);

    // Reached only when the link had no paymentType, since that case returned earlier.
    if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
      if (redirection == null) {
        Toast.makeText(this, R.string.msau_payment_invalid_link_error_message, Toast.LENGTH_LONG).show();
      } else {
        String status = redirection.getQueryParameter("status");
        String transactionId = redirection.getQueryParameter("transactionId");
        String trackingCode = redirection.getQueryParameter("paymentTrackingCode");
        // status is compared ignoring case, so success and SUCCESS both qualify; a missing status
        // gives false and, with both ids present, falls to the failed branch.
        if (
            "SUCCESS".equalsIgnoreCase(status)
                && !TextUtils.isEmpty(transactionId)
                && !TextUtils.isEmpty(trackingCode)
        ) {
          // Both branches build the same IssueCertInfo from the registered user's stored
          // preference plus the two link values; they differ only in the UserAction, EKYC for the
          // EKYC session and ISSUE_CERT otherwise.
          if (MSAU.getInstance().getMsauSession() == Screen.EKYC) {
            IUserPreference preference = UserManager.getInstance().getRegisteredUserPreference();
            IssueCertInfo issueCertInfo = new IssueCertInfo();
            issueCertInfo.setNationalId(preference.getNationalId());
            issueCertInfo.setNationalCardSerial(preference.getNationalCardSerial());
            issueCertInfo.setFirstNameLatin(preference.getFirstNameLatin());
            issueCertInfo.setLastNameLatin(preference.getLastNameLatin());
            issueCertInfo.setBirthYear(preference.getBirthYear());
            issueCertInfo.setBirthMonth(preference.getBirthMonth());
            issueCertInfo.setBirthDayOfMonth(preference.getBirthDayOfMonth());
            issueCertInfo.setEmail(preference.getEmail());
            issueCertInfo.setToBeResumedIssueTransactionId(transactionId);
            issueCertInfo.setPaymentTrackingCode(trackingCode);

            IssueCertLauncher.startIssueCert(this, issueCertInfo, UserAction.EKYC);
          } else {
            IUserPreference preference = UserManager.getInstance().getRegisteredUserPreference();
            IssueCertInfo issueCertInfo = new IssueCertInfo();
            issueCertInfo.setNationalId(preference.getNationalId());
            issueCertInfo.setNationalCardSerial(preference.getNationalCardSerial());
            issueCertInfo.setFirstNameLatin(preference.getFirstNameLatin());
            issueCertInfo.setLastNameLatin(preference.getLastNameLatin());
            issueCertInfo.setBirthYear(preference.getBirthYear());
            issueCertInfo.setBirthMonth(preference.getBirthMonth());
            issueCertInfo.setBirthDayOfMonth(preference.getBirthDayOfMonth());
            issueCertInfo.setEmail(preference.getEmail());
            issueCertInfo.setToBeResumedIssueTransactionId(transactionId);
            issueCertInfo.setPaymentTrackingCode(trackingCode);

            IssueCertLauncher.startIssueCert(this, issueCertInfo, UserAction.ISSUE_CERT);
          }
        } else if (TextUtils.isEmpty(transactionId) || TextUtils.isEmpty(trackingCode)) {
          Toast.makeText(this, R.string.msau_payment_invalid_link_error_message, Toast.LENGTH_LONG).show();
          UserManager.getMSAUUserManagerInstance().getUserCertIssuer().checkPaymentStatus(new PaymentStatusHandler(this));
        } else {
          Toast.makeText(this, R.string.msau_payment_failed_error_message, Toast.LENGTH_LONG).show();
          UserManager.getMSAUUserManagerInstance().getUserCertIssuer().checkPaymentStatus(new PaymentStatusHandler(this));
        }
      }
    }
    // Set even after issuance was started above, since no ACTION_VIEW branch finishes this
    // activity.
    binding.applyTicketButton.setOnClickListener(this::onApplyTicketClick);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Runs on every resume, including returns from the screens this activity starts.
    BaseSdkActivity.showLoginExpiredDialog(this);
  }

  /**
   * Applies the page colour, amount text, optional item rows, discount-field visibility and the
   * tinted panel background, taking each from the session style or the remote configuration.
   */
  public final void renderPaymentDetails() {
    UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
    binding.root.setBackgroundColor(getResources().getColor(style.pageBackgroundColor.intValue()));
    binding.connectToTheBank.setText(getString(R.string.msau_payment_amount_rial, paymentAmount));

    // Item rows appear only when the style's autoFinish flag is set and the list has entries;
    // otherwise the panel is hidden.
    if (style.autoFinish) {
      if (paymentItems == null || paymentItems.isEmpty()) {
        binding.paymentItemsConstraint.setVisibility(View.GONE);
      } else {
        binding.paymentItemsConstraint.setVisibility(View.VISIBLE);
        // Each item inflates one row and appends it to itemsLinearLayout without clearing it, so
        // two items add two new rows after whatever the container already holds.
        for (PaymentItem item : paymentItems) {
          String name = item.getName();
          long value = item.getValue();
          UiStyleConfiguration itemStyle = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
          View itemView = getLayoutInflater().inflate(R.layout.item_payment_details_msau, null, false);
          int viewId = R.id.dotsTextView;
          if ((MsauTextView) h_2.o(itemView, viewId) != null) {
            ConstraintLayout itemLayout = (ConstraintLayout) itemView;
            viewId = R.id.titleTextView;
            MsauTextView titleView = (MsauTextView) h_2.o(itemView, viewId);
            if (titleView != null) {
              viewId = R.id.valueTextView;
              MsauTextView valueView = (MsauTextView) h_2.o(itemView, viewId);
              if (valueView != null) {
                titleView.setText(name + ":");
                titleView.setTextColor(ContextCompat.getColor(this, itemStyle.buttonBackgroundColor));
                valueView.setText(getString(R.string.msau_payment_item_amount, value));
                valueView.setTextColor(ContextCompat.getColor(this, itemStyle.buttonBackgroundColor));
                binding.itemsLinearLayout.addView(itemLayout);
                // continue skips the throw below, which runs only when a row view was absent;
                // viewId then names that view.
                continue;
              }
            }
          }
          String resourceName = itemView.getResources().getResourceName(viewId);
          throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
      }
    } else {
      binding.paymentItemsConstraint.setVisibility(View.GONE);
    }
    // The ticket field shows only when the remote SDK configuration reports that discounts are
    // available.
    binding.ticketLinearLayout.setVisibility(
        ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().isDiscountAvailable() ? View.VISIBLE : View.GONE
    );

    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);
    // Both values are raw numbers: a 30-pixel corner radius and an alpha of 30 out of 255, about
    // 12% opacity, so the button colour shows as a faint tint.
    drawable.setCornerRadius(30);
    drawable.setColor(getResources().getColor(style.buttonBackgroundColor));
    drawable.setAlpha(30);
    binding.paymentItemsConstraint.setBackground(drawable);
  }

  public final void onBackClick9(View view) {
    // Session ordinal 0 goes back a screen; ordinals 1 and 5 end the session.
    int session = MSAU.getInstance().getMsauSession().ordinal();
    if (session == 0) {
      this.getOnBackPressedDispatcher().onBackPressed();
    } else if (session == 1 || session == 5) {
      BaseSdkActivity.terminateSession(this, SessionStatus.USER_SELECT_EXIT);
    }
  }

  public final void onPayClick(View view) {
    // The button enters its processing state before requestBuy; the observer holds this activity
    // to handle the result.
    binding.connectToTheBank.setProcessing();
    UserManager.getMSAUUserManagerInstance().getUserCertIssuer().requestBuy(new PaymentPurchaseObserver(this));
  }

  public final void onApplyTicketClick(View v) {
    String code = binding.ticketEditText.getText().toString();
    // isEmpty checks only length, so a code made of spaces is sent unchanged; an empty field shows
    // an error dialog and sends nothing.
    if (TextUtils.isEmpty(code)) {
      MSAUSDKException exception = new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_INVALID_TICKET_CODE);
      AndroidUIUtil.showErrorDialogUIThread(this, exception);
    } else {
      binding.applyTicketButton.setProcessing();
      // The callback receives the entered code along with the activity.
      UserManager.getMSAUUserManagerInstance().getUserCertIssuer().useTicket(code, new TicketUseCallback(this, code));
    }
  }
}
