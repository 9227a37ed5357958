/*
 * Lists archived requests in a RecyclerView: a null entry in the submitted list becomes a spinner
 * row, and any other entry becomes a card showing its message type, a Shamsi creation date in
 * Persian digits, its message id and a busy indicator. getItemViewType picks the row kind,
 * onCreateViewHolder builds the matching binding, and onBindViewHolder fills it from the item at
 * that position using the theme's button colour. onRequestClicked marks a row's item as
 * processing, redraws that row and starts a background thread for the request, while sendRequest
 * hands a request to the shared WebSocketConnectionHandler.
 */
package org.elvatro;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import java.util.Date;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

public final class ArchivedRequestAdapter extends ListAdapter<ArchivedRequest, RecyclerView.ViewHolder> {

    /**
     * One diff callback is shared by all adapter instances; ListAdapter uses it to work out which
     * rows changed when a new list is submitted.
     */
    public static final ArchivedRequestDiffCallback DIFF_CALLBACK = new ArchivedRequestDiffCallback();
    /**
     * Taken from the factory singleton once, at construction; the cast fails with
     * ClassCastException unless the factory is a MsauFactory, and buttonBackgroundColor is used as
     * a colour resource id.
     */
    public final UiStyleConfiguration theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

    public ArchivedRequestAdapter() {
        super(DIFF_CALLBACK);
    }

    public void onRequestClicked(final ArchivedRequest req, final RecyclerView.ViewHolder holder, final View view) {
        if (req != null) {
            // Read at click time so it reflects where the row sits now; it is NO_POSITION once the
            // holder is no longer bound to an item, and the click is then ignored.
            final int position = holder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final ArchivedRequest archivedRequest = getItem(position);
            archivedRequest.setProcessing(true);
            // Redrawing this row makes onBindViewHolder show the progress bar, since isProcessing
            // now returns true.
            notifyItemChanged(position);
            // The request work runs off the UI thread so the click returns at once; nothing here
            // clears the processing flag afterwards.
            new Thread(new androidx.media3.ui.w_2(3, req)).start();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of three requests followed by null gives 232, 232, 232, 231, so the
        // last row is built as the spinner.
        return getItem(position) == null ? 231 : 232;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 231 falls to the card branch; in both branches the layout is
        // inflated against parent for its layout params but not attached, since RecyclerView
        // attaches item views itself.
        if (viewType == 231) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_msau, parent, false);
            int missingId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (progressBar == null) {
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            return new LoadingItemViewHolder(new LoadingItemBinding((RelativeLayout) view, progressBar));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msau, parent, false);
            // Each required child is looked up in turn; the id of the first missing one is reported.
            int missingId = R.id.first_row_value_text_view;
            TextView firstRowValueTextView = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (firstRowValueTextView != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                if (icon != null) {
                    missingId = R.id.item_transaction_ConstraintLayout;
                    // Required to exist, though the binding does not keep it.
                    if ((ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(view, missingId) != null) {
                        missingId = R.id.item_transaction_content;
                        RelativeLayout itemTransactionContent = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                        if (itemTransactionContent != null) {
                            missingId = R.id.progress_bar;
                            // Here progress_bar is a RelativeLayout, while in the spinner layout
                            // the same id is a ProgressBar, so each cast must match its own
                            // layout.
                            RelativeLayout progressBar = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                            if (progressBar != null) {
                                missingId = R.id.request_number_tv;
                                TextView requestNumberTv = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                                if (requestNumberTv != null) {
                                    missingId = R.id.second_row_name;
                                    TextView secondRowName = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                                    if (secondRowName != null) {
                                        missingId = R.id.second_row_value_text_view;
                                        TextView secondRowValueTextView = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                                        if (secondRowValueTextView != null) {
                                            return new ArchivedRequestViewHolder(new ArchivedRequestItemBinding((RelativeLayout) view,
                                                    firstRowValueTextView, icon, itemTransactionContent, progressBar,
                                                    requestNumberTv, secondRowName, secondRowValueTextView));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after some lookup returned null; missingId still holds that id, so a
            // card layout lacking request_number_tv reports that id's full resource name.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Spinner rows get only the themed tint and carry no item data.
        if (holder instanceof LoadingItemViewHolder) {
            LoadingItemViewHolder loadingHolder = ((LoadingItemViewHolder) holder);
            loadingHolder.binding.progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(loadingHolder.itemView.getContext(), theme.buttonBackgroundColor));
            return;
        }
        // Every other holder is an ArchivedRequestViewHolder, since onCreateViewHolder creates
        // only these two kinds.
        ArchivedRequestViewHolder archivedRequestViewHolder = (ArchivedRequestViewHolder) holder;
        archivedRequestViewHolder.binding.secondRowName.setText(R.string.msau_creation_date);

        final ArchivedRequest item = getItem(position);

        // Label resource for the message type; types without a case get the unknown label.
        IntHolder requestTypeTextRes;
        try {
            switch (item.getSocketReq().getMessageType()) {
                case HANDSHAKE:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_handshake_msg_type);
                    break;
                case GENERATE_KEY_PAIR:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_gen_key_pair_msg_type);
                    break;
                case IMPORT_KEY:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_import_key_msg_type);
                    break;
                case DELETE_KEY:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_delete_key_msg_type);
                    break;
                case KEY_ID:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_get_key_id_msg_type);
                    break;
                case PUBLIC_KEY:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_get_pub_key_msg_type);
                    break;
                case SIGN:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_sign_msg_type);
                    break;
                case DECRYPT:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_decrypt_msg_type);
                    break;
                case APDU:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_apdu_msg_type);
                    break;
                case HEARTBEAT:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_heartbeat_msg_type);
                    break;
                case SHOW_MESSAGE:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_show_message_msg_type);
                    break;
                case ALL_PUBLIC_KEYS:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_all_keys_msg_type);
                    break;
                case LOG_DETAILS:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_log_details_msg_type);
                    break;
                case IMPORT_CERT:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_import_cert_msg_type);
                    break;
                default:
                    requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_unknown_msg_type);
            }
        } catch (Exception e) {
            Log.e(AbstractListAdapter.class.getName(), e.getMessage());
            requestTypeTextRes = new IntHolder(R.string.msau_transaction_details_unknown_msg_type);
        }

        archivedRequestViewHolder.binding.firstRowValueTextView.setText(archivedRequestViewHolder.binding.root.getContext().getString(requestTypeTextRes.value));
        archivedRequestViewHolder.binding.icon.setImageResource(R.drawable.clock_dash_4_msau);
        // getDatetime is used as epoch milliseconds, and the Shamsi string is then passed through
        // convertToPersianNum before display.
        String requestDateTime = TextUtils.getInstance().getShamsiDateString(new Date(item.getSocketReq().getDatetime()));
        archivedRequestViewHolder.binding.secondRowValueTextView.setText(TextUtils.getInstance().convertToPersianNum(requestDateTime));
        archivedRequestViewHolder.binding.requestNumberTv.setText(archivedRequestViewHolder.binding.root.getContext().getString(R.string.request_number_msau, item.getSocketReq().getMessageId()));
        // Rebinding after notifyItemChanged shows the indicator while the processing flag is set
        // and removes it from layout otherwise.
        archivedRequestViewHolder.binding.progressBar.setVisibility(item.isProcessing() ? View.VISIBLE : View.GONE);

        // A fresh rounded rectangle is built on every bind; setCornerRadius takes pixels, so the
        // 22 does not scale with screen density.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(22);
        // Resolves the theme's colour resource to an ARGB value for the drawable fill.
        int backgroundColorId = archivedRequestViewHolder.itemView.getResources().getColor(theme.buttonBackgroundColor);
        gradientDrawable.setColor(backgroundColorId);
        archivedRequestViewHolder.binding.itemTransactionContent.setBackground(gradientDrawable);

        // Set anew on each bind so a recycled view's listener carries the current item and holder,
        // not those of the row it showed before.
        archivedRequestViewHolder.binding.root.setOnClickListener(new app.click.SwitchClickListener(this, item, holder, 2));
    }

    /**
     * Static, so it needs no adapter instance; it forwards req to executeRequest on the handler
     * singleton.
     */
    public static void sendRequest(final ArchivedRequest req) {
        WebSocketConnectionHandler.getInstance()
                .executeRequest(req);
    }
}
