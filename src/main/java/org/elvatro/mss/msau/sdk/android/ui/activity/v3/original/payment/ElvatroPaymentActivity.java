/*
 * Payment screen that takes the amount, line items and payment type from intent extras and then
 * asks the type's handler to check, buy or apply a discount ticket. Observers built with this
 * activity receive the results. When the activity is opened by a VIEW intent, it reads the result
 * from the link's query parameters and shows a toast. If the SDK is not initialized, no user is
 * logged in or no payment type is known, it relaunches the host app and finishes. Otherwise
 * onCreate builds the binding and starts the payment check. updatePaymentView relies on that
 * binding and on the fields read from the extras.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;

import org.elvatro.ElvatroPaymentBinding;
import org.elvatro.BaseSdkActivity;
import org.elvatro.IssueAction;
import org.elvatro.MsauFactory;
import org.elvatro.PaymentBackPressCallback;
import org.elvatro.PaymentRequestBuyObserver;
import org.elvatro.TicketCodeObserver;
import org.elvatro.TransactionResultObserver;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MsauInitializationStatus;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.payment.GeneralPaymentItem;

public class ElvatroPaymentActivity extends BaseSdkActivity {

    public static final int          DEFAULT_INT      = 0;
    /**
     * Stays 0 when the extra is absent. The -1 default is used only if the extra exists but is not
     * stored as a long.
     */
    public              long         paymentAmount;
    /**
     * Null when the extra is absent; updatePaymentView hides the items section in that case, the
     * same as for an empty list.
     */
    public              List<GeneralPaymentItem> paymentItems;
    /**
     * Taken from the extra and then replaced by the link's paymentType parameter when that
     * parameter names a constant.
     */
    public              IssueAction   paymentType;
    /**
     * Registered with the dispatcher in onCreate; onBackClick goes through the same dispatcher, so
     * the on-screen back button and the system back gesture both reach this callback.
     */
    public final  PaymentBackPressCallback
            backPressedCallback = new PaymentBackPressCallback(this);

    /**
     * Null until onCreate has found every required view; the click handlers and updatePaymentView
     * dereference it without a check.
     */
    public ElvatroPaymentBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before any content is set, so the layout is drawn behind the system bars from
        // the first frame.
        EdgeToEdge.enable(this);
        getOnBackPressedDispatcher().addCallback(backPressedCallback);

        // Each extra is read only when present, so fields keep their defaults instead of being
        // overwritten with nulls.
        if (getIntent().hasExtra("PAYMENT_AMOUNT_EXTRA"))
            paymentAmount = getIntent().getLongExtra("PAYMENT_AMOUNT_EXTRA", -1L);

        if (getIntent().hasExtra("PAYMENT_ITEMS_LIST_EXTRA"))
            paymentItems = (List<GeneralPaymentItem>) getIntent().getSerializableExtra("PAYMENT_ITEMS_LIST_EXTRA");

        if (getIntent().hasExtra("PAYMENT_TYPE_EXTRA"))
            paymentType = (IssueAction) getIntent().getSerializableExtra("PAYMENT_TYPE_EXTRA");

        String action = getIntent().getAction();
        Uri uri = getIntent().getData();

        // Opened through a link carrying the payment result
        if (Intent.ACTION_VIEW.equals(action)) {
            // A null link only produces a toast; the SDK and login check below still runs.
            if (uri == null) {
                Toast.makeText(this, R.string.msau_payment_invalid_link_error_message, Toast.LENGTH_LONG).show();
            } else {
                try {
                    // getQueryParameter returns null for an absent parameter; these nulls fall
                    // into the failure branch below.
                    String paymentStatus = uri.getQueryParameter("status");
                    String transactionId = uri.getQueryParameter("transactionId");
                    String paymentTrackingCode = uri.getQueryParameter("paymentTrackingCode");
                    String appIdType = uri.getQueryParameter("paymentType");

                    // The match is exact and case sensitive, so valueOf cannot throw here. For
                    // example, a parameter "abc" or a lower-case constant name leaves the value
                    // from the extra in place.
                    if (Arrays.stream(IssueAction.values()).anyMatch(t -> matchesPaymentType(appIdType, t)))
                        paymentType = IssueAction.valueOf(appIdType);

                    // Success needs all four conditions together: a known type, a status of
                    // SUCCESS in any letter case (so "success" passes), and non-empty
                    // transactionId and paymentTrackingCode.
                    if (paymentType == null || !"SUCCESS".equalsIgnoreCase(paymentStatus) || StringUtils.isEmpty(transactionId) || StringUtils.isEmpty(paymentTrackingCode))
                        Toast.makeText(this, R.string.msau_payment_failed_error_message, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(this, R.string.msau_payment_succesful_message, Toast.LENGTH_LONG).show();

                } catch (Exception exception) {
                    // Any exception while parsing the link is reported as a failed payment rather
                    // than crashing the activity.
                    Toast.makeText(this, R.string.msau_payment_failed_error_message, Toast.LENGTH_LONG).show();
                }
            }

            // Without an initialized SDK and a logged-in user, restart the host app instead
            if (MSAU.initializationStatus.getValue() == null || ((Pair) MSAU.initializationStatus.getValue()).first != MsauInitializationStatus.INITIALIZED || !MSAU.getInstance().getUserManager().isUserLoggedIn() || paymentType == null) {
                // getLaunchIntentForPackage returns null when the app has no launcher activity.
                // The flags clear the existing task so the host app restarts from its entry point.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // Finishes even when no launch intent was found, so the payment screen never shows
                // without an initialized, logged-in session.
                finish();
                return;
            }
        }

        View viewByLayout = getLayoutInflater().inflate(R.layout.activity_payment_elvatro_msau, null, false);
        // viewId is updated before each lookup so the exception thrown at the end names the first
        // view for which h_2.o returned null.
        int viewId = R.id.applyTicketButton;
        CustomButton customButton = (CustomButton) h_2.o(viewByLayout, viewId);
        if (customButton != null) {
            viewId = R.id.back_btn;
            ImageView imageView = (ImageView) h_2.o(viewByLayout, viewId);
            if (imageView != null) {
                viewId = R.id.connect_to_the_bank;
                CustomButton connectToBankButton = (CustomButton) h_2.o(viewByLayout, viewId);
                if (connectToBankButton != null) {
                    viewId = R.id.details;
                    MsauTextView msauTextView = (MsauTextView) h_2.o(viewByLayout, viewId);
                    if (msauTextView != null) {
                        viewId = R.id.header;
                        LinearLayout linearLayout = (LinearLayout) h_2.o(viewByLayout, viewId);
                        if (linearLayout != null) {
                            viewId = R.id.imageView1;
                            ImageView imageView1 = (ImageView) h_2.o(viewByLayout, viewId);
                            if (imageView1 != null) {
                                viewId = R.id.itemsLinearLayout;
                                LinearLayout itemsLinearLayout = (LinearLayout) h_2.o(viewByLayout, viewId);
                                if (itemsLinearLayout != null) {
                                    viewId = R.id.nestedScrollView;
                                    ScrollView scrollView = (ScrollView) h_2.o(viewByLayout, viewId);
                                    if (scrollView != null) {
                                        viewId = R.id.payment_items_constraint;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) h_2.o(viewByLayout, viewId);
                                        if (constraintLayout != null) {
                                            viewId = R.id.textView;
                                            MsauTextView textView = (MsauTextView) h_2.o(viewByLayout, viewId);
                                            if (textView != null) {
                                                viewId = R.id.textView1;
                                                MsauTextView textView1 = (MsauTextView) h_2.o(viewByLayout, viewId);
                                                if (textView1 != null) {
                                                    viewId = R.id.ticketEditText;
                                                    EditText editText = (EditText) h_2.o(viewByLayout, viewId);
                                                    if (editText != null) {
                                                        viewId = R.id.ticketLinearLayout;
                                                        LinearLayout ticketLinearLayout = (LinearLayout) h_2.o(viewByLayout, viewId);
                                                        if (ticketLinearLayout != null) {
                                                            viewId = R.id.ticket_ti;
                                                            MsauTextInputLayout msauTextInputLayout = (MsauTextInputLayout) h_2.o(viewByLayout, viewId);
                                                            if (msauTextInputLayout != null) {
                                                                viewId = R.id.title;
                                                                MsauTextView titleTextView = (MsauTextView) h_2.o(viewByLayout, viewId);
                                                                if (titleTextView != null) {
                                                                    // details, header and imageView1 are only required
                                                                    // to be present and are not kept in the binding.
                                                                    binding = new ElvatroPaymentBinding(
                                                                            (ConstraintLayout) viewByLayout, customButton, imageView, connectToBankButton,
                                                                            itemsLinearLayout, scrollView, constraintLayout, textView, textView1,
                                                                            editText, ticketLinearLayout, titleTextView);
                                                                    setContentView(viewByLayout);

                                                                    // The session's configuration supplies
                                                                    // productNameFaId, a string resource id for the
                                                                    // product name inserted into the redirect message.
                                                                    UiStyleConfiguration uiConfig = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                                                                    binding.textView1.setText(getString(R.string.after_payment_directed_to_the_application_msau,
                                                                            getString(uiConfig.productNameFaId.intValue())));
                                                                    // Scrolling stays disabled while the initial check
                                                                    // runs.
                                                                    binding.nestedScrollView.setEnabled(false);

                                                                    // The pay button shows the checking text in its
                                                                    // processing state until TransactionResultObserver
                                                                    // gets the handler's answer from checkPayment.
                                                                    binding.connectToTheBank.setText(getString(R.string.msau_checking));
                                                                    binding.connectToTheBank.setProcessing();
                                                                    paymentType.handler.checkPayment(new TransactionResultObserver(this));

                                                                    // Listeners are attached only after the check has
                                                                    // started, so a click cannot start a purchase before
                                                                    // the check request has been issued.
                                                                    binding.connectToTheBank.setOnClickListener(view -> onPayClick(view));
                                                                    binding.applyTicketButton.setOnClickListener(view -> onApplyTicketClick(view));

                                                                    // Title and subtitle come from the payment type's
                                                                    // handler, so each IssueAction brings its own header
                                                                    // text.
                                                                    binding.title.setText(paymentType.handler.getTitle());
                                                                    binding.textView.setText(paymentType.handler.getSubtitle());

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
        }
        // Reached only when one of the nested checks fails.
        throw new NullPointerException("Missing required view with ID: ".concat(viewByLayout.getResources().getResourceName(viewId)));
    }

    /**
     * Puts the button into its processing state before calling requestBuy, and leaves to
     * PaymentRequestBuyObserver whatever happens after the purchase request.
     */
    public final void onPayClick(View view) {
        binding.connectToTheBank.setProcessing();
        paymentType.handler.requestBuy(new PaymentRequestBuyObserver(this));
    }

    /**
     * Compares the constant's declared name with the raw parameter. A null appIdType gives false,
     * because equals(null) is false.
     */
    public static boolean matchesPaymentType(String appIdType, IssueAction t) {
        return t.name().equals(appIdType);
    }

    /**
     * Routes the click through the dispatcher instead of calling finish, so backPressedCallback
     * decides what back does.
     */
    public final void onBackClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onApplyTicketClick(View view) {
        String ticketCode = binding.ticketEditText.getText().toString();

        // An empty code shows an error dialog and returns before the button enters its processing
        // state, so no request is sent.
        if (StringUtils.isEmpty(ticketCode)) {
            AndroidUIUtil.showErrorDialogUIThread(this, new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_INVALID_TICKET_CODE));
            return;
        }

        binding.applyTicketButton.setProcessing();
        // The code is passed both to the observer and to useTicket, so the observer can refer to
        // the code that was submitted.
        paymentType.handler.useTicket(new TicketCodeObserver(this, ticketCode), ticketCode);
    }

    /**
     * Fills the amount, the optional item rows, the ticket section and the items background. It
     * needs binding, so it must run after onCreate has completed.
     */
    public final void updatePaymentView() {
        // The back button gets its listener only here, so it does nothing until this method has
        // run.
        binding.backBtn.setOnClickListener(this::onBackClick);

        UiStyleConfiguration uiConfig = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

        // Formats paymentAmount into the rial string resource; before the amount extra is
        // delivered this shows 0.
        binding.connectToTheBank.setText(getString(R.string.msau_payment_amount_rial, paymentAmount));

        // Item rows appear only when the configuration enables autoFinish and the list has at
        // least one item. Every other case hides the section.
        if (uiConfig.autoFinish) {
            if (paymentItems != null && !paymentItems.isEmpty()) {
                binding.paymentItemsConstraint.setVisibility(View.VISIBLE);

                for (GeneralPaymentItem item : paymentItems) {
                    String title = item.getFaName();
                    long amount = item.getAmount();

                    UiStyleConfiguration uiConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

                    // Each row is inflated with no parent and then appended to itemsLinearLayout,
                    // so calling this method twice would add the rows twice.
                    View viewByLayout = getLayoutInflater().inflate(R.layout.item_elvatro_payment_details_msau, null, false);
                    int viewId = R.id.dotsTextView;
                    // dotsTextView is checked for presence only; it is not changed.
                    if (((MsauTextView) h_2.o(viewByLayout, viewId)) != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) viewByLayout;
                        viewId = R.id.titleTextView;
                        TextView textView = (MsauTextView) h_2.o(viewByLayout, viewId);
                        if (textView != null) {
                            viewId = R.id.valueTextView;
                            TextView valueTextView = (MsauTextView) h_2.o(viewByLayout, viewId);
                            if (valueTextView != null) {
                                // A colon is appended to the name, for example "Fee" becomes
                                // "Fee:". The label and the value both use the configured button
                                // colour.
                                textView.setText(title + ":");
                                textView.setTextColor(ContextCompat.getColor(this, uiConfiguration.buttonBackgroundColor));

                                valueTextView.setText(getString(R.string.msau_payment_item_amount, amount));
                                valueTextView.setTextColor(ContextCompat.getColor(this, uiConfiguration.buttonBackgroundColor));

                                binding.itemsLinearLayout.addView(constraintLayout);
                                // Skips the throw below once the row has been added.
                                continue;
                            }
                        }
                    }
                    // Reached only when a row layout lacks one of its three views; viewId names
                    // the missing one.
                    throw new NullPointerException("Missing required view with ID: ".concat(viewByLayout.getResources().getResourceName(viewId)));
                }
            } else {
                binding.paymentItemsConstraint.setVisibility(View.GONE);
            }
        } else {
            binding.paymentItemsConstraint.setVisibility(View.GONE);
        }

        // The ticket section follows the remote SDK configuration's discount flag and is hidden
        // when discounts are unavailable.
        binding.ticketLinearLayout.setVisibility(ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().isDiscountAvailable() ? View.VISIBLE : View.GONE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(30F);
        drawable.setColor(ContextCompat.getColor(this, uiConfig.buttonBackgroundColor));
        // Alpha is on a 0–255 scale, so 30 gives about 12% opacity (30/255). The result is a faint
        // rounded tint of the button colour with a 30-pixel corner radius.
        drawable.setAlpha(30);

        binding.paymentItemsConstraint.setBackground(drawable);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
