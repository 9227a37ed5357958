/*
 * Shows the details of one stored transaction. onCreate inflates the layout, checks that the
 * header, content layout, timer and count views exist, and builds the binding. It then styles the
 * root and back button from the session's UI configuration and calls populateDetails.
 * populateDetails reads the transaction id from the launching intent and loads the transaction. It
 * appends one row per detail through createDetailRow, and for some transaction types adds extra
 * rows or a button. Tapping a row opens a dialog with that row's text, and the button opens the
 * signed content through openTransactionContent.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Date;

import org.elvatro.ConstraintRootBinding;
import org.elvatro.BaseSdkActivity;
import org.elvatro.ActivityViewBinding;
import org.elvatro.DetailsDialog;
import org.elvatro.LongStringDialog;
import org.elvatro.MsauFactory;
import org.elvatro.TransactionListAdapter;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.PdfFullScreenActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.IO.FileIO;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;

import org.spongycastle.util.encoders.Base64;

public class TransactionDetailsActivity extends BaseSdkActivity {
    /**
     * Set in onCreate only after every required view is found; populateDetails appends all rows to
     * its contentLayout.
     */
    public ActivityViewBinding binding;
    /**
     * Session UI style read from the factory in onCreate; its colour fields are resource ids
     * passed to getColor or getColorStateList, and every detail row takes its colour from it, so
     * it must be set before populateDetails runs.
     */
    public UiStyleConfiguration uiConfiguration;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Inflated without a parent so the root can be cast to ConstraintLayout and passed to
        // setContentView directly.
        View rootView = getLayoutInflater().inflate(R.layout.activity_transaction_details_msau, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.header;
        // missingId is updated before each lookup, so if any result is null the nested ifs fall
        // through to the throw at the end, which names the id checked last.
        View headerView = h_2.o(rootView, missingId);
        if (headerView != null) {
            HeaderLayoutBinding headerBinding = HeaderLayoutBinding.bind(headerView);
            missingId = R.id.linear;
            LinearLayout contentLayout = (LinearLayout) h_2.o(rootView, missingId);
            if (contentLayout != null) {
                missingId = R.id.timerTextView2;
                // The timer and count views only have to be present; neither is kept in the
                // binding.
                if ((TimerTextView) h_2.o(rootView, missingId) != null) {
                    missingId = R.id.transactions_count_TextView;
                    if ((TextView) h_2.o(rootView, missingId) != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                        binding = new ActivityViewBinding(rootLayout, headerBinding, contentLayout);
                        setContentView(rootLayout);

                        //ui configuration
                        uiConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                        // pageBackgroundColor is an Integer holding a colour resource id, so
                        // unboxing it requires a non-null value.
                        binding.rootLayout.setBackgroundColor(getResources().getColor(uiConfiguration.pageBackgroundColor.intValue()));

                        //header
                        binding.headerBinding.backButton.setImageTintList(ContextCompat.getColorStateList(this, uiConfiguration.buttonBackgroundColor));
                        // Back is routed through the dispatcher, so it goes through the same
                        // handling as the system back action.
                        binding.headerBinding.backButton.setOnClickListener(this::onBackClicked);
                        binding.headerBinding.title.setText(getString(R.string.transaction_details_msau));

                        //content
                        populateDetails();
                        // Returning here is the only way to skip the throw below once every view
                        // is found.
                        return;
                    }
                }
            }
        }
        // Reached only when a result came back null; missingId then holds the id of that view,
        // which is turned into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onBackClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Builds rows in a fixed order: id, date, result, type, then rows that depend on the type.
     * Everything sits inside a catch-all, so a missing extras bundle, an unknown id or absent key
     * info stops row creation at that step and only prints the stack trace; rows already added
     * stay on screen.
     */
    public final void populateDetails() {
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // The id comes from the extra keyed TRANSACTION_ID_EXTRA, which the starting intent
            // has to supply.
            String transactionId = bundle.getString("TRANSACTION_ID_EXTRA");
            ITransaction transaction = Factory.getInstance().createDeviceContextInstance().getTransactionDao().findById(transactionId);

            Date creationDate = transaction.getCreationDate();
            // Each row is added right after it is created, so screen order follows the call order
            // here.
            ConstraintRootBinding uuidDetailRootLayout = createDetailRow(R.drawable.bar_code_msau, getString(R.string.msau_transaction_details_id), String.valueOf(transaction.getTransactionId()), uiConfiguration.buttonBackgroundColor);
            binding.contentLayout.addView(uuidDetailRootLayout.root);

            ConstraintRootBinding dateDetailRootLayout = createDetailRow(R.drawable.colored_calendar_msau, getString(R.string.msau_transaction_details_date), TextUtils.getInstance().getShamsiDateString(creationDate), uiConfiguration.buttonBackgroundColor);
            binding.contentLayout.addView(dateDetailRootLayout.root);

            // Success rows use the configured button colour; failures use red_msau for both the
            // value text and the icon tint, e.g. a failed SIGN shows the close-square icon and the
            // failure text in red.
            ConstraintRootBinding resultDetailRootLayout = createDetailRow(transaction.isSuccess() ? R.drawable.discount_msau : R.drawable.close_square_msau, getString(R.string.msau_transaction_details_result), getString(transaction.isSuccess() ? R.string.msau_transaction_details_success : R.string.msau_transaction_details_failure), transaction.isSuccess() ? uiConfiguration.buttonBackgroundColor : R.color.red_msau);
            binding.contentLayout.addView(resultDetailRootLayout.root);

            // describeMessageType maps the type to an object whose value is a string resource id,
            // resolved here with getString.
            ConstraintRootBinding typeDetailRootLayout = createDetailRow(R.drawable.pen_squuare_msau, getString(R.string.msau_transaction_details_type), getString(TransactionListAdapter.describeMessageType(transaction.getType()).value), uiConfiguration.buttonBackgroundColor);
            binding.contentLayout.addView(typeDetailRootLayout.root);

            //based on transaction type have different views to show more details
            switch (transaction.getType()) {
                case GENERATE_KEY_PAIR:
                    // Key info is looked up by the key id converted to a string; the algorithm row
                    // is shown whether or not the transaction succeeded, the key id row below only
                    // on success.
                    IKeyInfo keyInfo = UserManager.getInstance().getUserRepo().getKeyInfoByID(transaction.getKeyId() + "");
                    ConstraintRootBinding keyAlgDetailRootLayout = createDetailRow(R.drawable.key_msau, getString(R.string.msau_transaction_details_key_alg), keyInfo.getAlgorithm(), uiConfiguration.buttonBackgroundColor);
                    binding.contentLayout.addView(keyAlgDetailRootLayout.root);

                    if (transaction.isSuccess()) {
                        ConstraintRootBinding keyIdDetailRootLayout = createDetailRow(R.drawable.password_msau, getString(R.string.msau_transaction_details_key_id), transaction.getKeyId() + "", uiConfiguration.buttonBackgroundColor);
                        binding.contentLayout.addView(keyIdDetailRootLayout.root);
                    }
                    break;

                case SIGN:
                case PUBLIC_KEY:
                    ConstraintRootBinding keyIdDetailRootLayout = createDetailRow(R.drawable.password_msau, getString(R.string.msau_transaction_details_key_id), transaction.getKeyId() + "", uiConfiguration.buttonBackgroundColor);
                    binding.contentLayout.addView(keyIdDetailRootLayout.root);

                    // The content button appears only for successful transactions with a positive
                    // key id; e.g. a successful SIGN with keyId 0 shows the key id row but no
                    // button.
                    if (transaction.isSuccess() && transaction.getKeyId() > 0) {

                        // Built with the ThemeForceToRtlMsau style applied through a theme wrapper
                        // instead of inflating from XML.
                        CustomButton onKeySelectionToggleButton = new CustomButton(new ContextThemeWrapper(TransactionDetailsActivity.this, R.style.ThemeForceToRtlMsau));

                        // Full width, wrapped height, with msau_margin_24 on all four sides.
                        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(
                                (int) getResources().getDimension(R.dimen.msau_margin_24),
                                (int) getResources().getDimension(R.dimen.msau_margin_24),
                                (int) getResources().getDimension(R.dimen.msau_margin_24),
                                (int) getResources().getDimension(R.dimen.msau_margin_24));
                        onKeySelectionToggleButton.setLayoutParams(layoutParams);

                        onKeySelectionToggleButton.setText(getString(R.string.msau_display_signed_item));
                        // The lambda captures this transaction, so the content opened is the one
                        // whose details are shown.
                        onKeySelectionToggleButton.setOnClickListener(view -> openTransactionContent(transaction, view));

                        binding.contentLayout.addView(onKeySelectionToggleButton);
                    }
                    break;

                // KEY_ID adds the key id row only on success; a failed KEY_ID shows just the four
                // common rows.
                case KEY_ID:
                    if (transaction.isSuccess()) {
                        ConstraintRootBinding selectedKeyIdDetailRootLayout = createDetailRow(R.drawable.password_msau, getString(R.string.msau_transaction_details_key_id), transaction.getKeyId() + "", uiConfiguration.buttonBackgroundColor);
                        binding.contentLayout.addView(selectedKeyIdDetailRootLayout.root);

                    }
                    break;

                // DELETE_KEY and DECRYPT always add the key id row; any type without a case here
                // gets only the four common rows.
                case DELETE_KEY:
                    ConstraintRootBinding selectedKeyIdDetailRootLayout2 = createDetailRow(R.drawable.password_msau, getString(R.string.msau_transaction_details_key_id), transaction.getKeyId() + "", uiConfiguration.buttonBackgroundColor);
                    binding.contentLayout.addView(selectedKeyIdDetailRootLayout2.root);
                    break;
                case DECRYPT:
                    ConstraintRootBinding selectedKeyIdDetailRootLayout3 = createDetailRow(R.drawable.password_msau, getString(R.string.msau_transaction_details_key_id), transaction.getKeyId() + "", uiConfiguration.buttonBackgroundColor);
                    binding.contentLayout.addView(selectedKeyIdDetailRootLayout3.root);
                    break;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so the call is repeated each time the
        // user returns to this screen.
        BaseSdkActivity.showLoginExpiredDialog(this);
    }

    /**
     * Inflates one detail row, fills title, value and icon, and applies colorsId to both the value
     * text and the icon tint, so colorsId must be a colour resource id. A missing view throws the
     * same way as in onCreate. The returned binding is not yet attached; the caller adds its root
     * to the content layout.
     */
    public final ConstraintRootBinding createDetailRow(int iconId, String header, String detail, int colorsId) {
        View itemView = getLayoutInflater().inflate(R.layout.item_transaction_details_msau, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.icon;
        ImageView icon = (ImageView) h_2.o(itemView, missingId);
        if (icon != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) itemView;
            missingId = R.id.progress_bar;
            // The progress bar only has to exist; it is not stored in the binding.
            if ((ProgressBar) h_2.o(itemView, missingId) != null) {
                missingId = R.id.title;
                TextView title = (TextView) h_2.o(itemView, missingId);
                if (title != null) {
                    missingId = R.id.value;
                    TextView value = (TextView) h_2.o(itemView, missingId);
                    if (value != null) {
                        ConstraintRootBinding itemTransactionDetailsBinding = new ConstraintRootBinding(rootLayout, icon, title, value);

                        title.setText(header);
                        value.setText(detail);
                        value.setTextColor(getResources().getColor(colorsId));
                        icon.setImageResource(iconId);
                        icon.setImageTintList(ContextCompat.getColorStateList(this, colorsId));

                        // The whole row is clickable; the lambda captures the row's own header,
                        // detail and icon, so the dialog repeats exactly what the row shows.
                        rootLayout.setOnClickListener(view -> {
                            showInfoDialog(header, detail, iconId, view);
                        });

                        return itemTransactionDetailsBinding;
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * constructs dialog using passed data and shows it to the user.
     *
     * @param header     dialog title
     * @param detail     dialog details
     * @param drawableId dialog title icon id
     * @param view       the clicked view
     */
    public final void showInfoDialog(String header, String detail, int drawableId, View view) {
        // A new dialog is created on each tap.
        DetailsDialog detailsDialog = new DetailsDialog(this);

        detailsDialog.showDetails(header, detail, drawableId, null);
        detailsDialog.show();
    }

    /**
     * Picks the viewer from the display content type: FILE_PDF is Base64-decoded and opened in the
     * PDF screen, TEXT_UTF8 is shown in a LongStringDialog, and any other type does nothing. Only
     * reachable from the button added for successful SIGN or PUBLIC_KEY transactions with a
     * positive key id.
     */
    public final void openTransactionContent(ITransaction transaction, View view) {

        if (transaction.getDisplayMessageContentType() == ContentType.FILE_PDF) {
            Intent intent = new Intent(TransactionDetailsActivity.this, PdfFullScreenActivity.class);
            FileIO.getInstance();
            // base64 decode of the pdf content
            String displayMessage = transaction.getDisplayMessage();
            // A decode failure throws DecoderException, which keeps the original exception as its
            // cause. The decoded bytes go to a temp file, and what saveTempFile returns is passed
            // to the PDF screen as "DOC_FILE".
            intent.putExtra("DOC_FILE", FileIO.saveTempFile(Base64.decode(displayMessage)));
            startActivity(intent);

        } else if (transaction.getDisplayMessageContentType() == ContentType.TEXT_UTF8) {
            // The display message is passed as-is, with no decoding.
            LongStringDialog longStringDialog = new LongStringDialog(this);
            longStringDialog.showMessage(transaction.getDisplayMessage());
            longStringDialog.show();
        }

    }
}
