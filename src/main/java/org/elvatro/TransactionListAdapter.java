/*
 * Feeds a RecyclerView from one mixed list: a null element is a loading row, a String is a date
 * header, and anything else is treated as an ITransaction. getItemViewType maps each element to
 * one of three codes. onCreateViewHolder inflates the matching layout into a binding and holder,
 * and onBindViewHolder fills the row with the theme read in the constructor. Transaction rows get
 * their label and icon from describeMessageType and pass taps to the given click listener.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsAdapter$ClickListener;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public final class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list shared by all three row kinds, where the element's type picks the row. Only null,
     * String or ITransaction values may be added; anything else fails the ITransaction cast in
     * onBindViewHolder.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Its buttonBackgroundColor is used as a color resource id for the progress tint, the date
     * chip and the transaction background.
     */
    public final UiStyleConfiguration theme;
    /**
     * Receives the transaction of a tapped row.
     */
    public final TransactionsAdapter$ClickListener clickListener;

    public TransactionListAdapter(TransactionsAdapter$ClickListener clickListener) {
        this.clickListener = clickListener;

        // Style is read once here. The factory instance must be an MsauFactory, or this cast
        // throws.
        theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
    }

    @Override
    public int getItemViewType(final int position) {
        // The codes 231, 232 and 233 are only compared here and in onCreateViewHolder, so changing
        // one means changing both. The String test is an exact class match, so subclasses of other
        // types fall through to the transaction code.
        if (items.get(position) == null) {
            // loading item
            return 231;
        } else if (items.get(position).getClass() == String.class) {
            // date item
            return 233;
        }
        // transaction item
        return 232;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates without attaching to the parent, as RecyclerView expects. It then
        // null-checks every required child and throws NullPointerException naming the missing
        // resource, so a layout lacking an ID fails when the holder is created.
        if (viewType == 231) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_msau, parent, false);
            final int progressBarId = R.id.progress_bar;
            final ProgressBar progressBar = (ProgressBar) androidx.camera.core.impl.utils.h_2.o(view, progressBarId);
            if (progressBar == null) {
                final String resourceName = view.getResources().getResourceName(progressBarId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The inflated root is cast to RelativeLayout, so the item layout's top element must
            // be one or the cast throws.
            final LoadingItemBinding loadingItemBinding = new LoadingItemBinding((RelativeLayout) view, progressBar);
            return new LoadingViewHolder(loadingItemBinding);
        } else if (viewType == 233) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_msau, parent, false);
            final int contentId = R.id.item_transaction_content;
            final MsauTextView dateText = (MsauTextView) androidx.camera.core.impl.utils.h_2.o(view, contentId);
            if (dateText == null) {
                final String resourceName = view.getResources().getResourceName(contentId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            final RootLayoutBinding rootBinding = new RootLayoutBinding((RelativeLayout) view, dateText);
            return new DateViewHolder(rootBinding);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_msau, parent, false);
            // id of the view checked last, reported when it is missing
            int viewId = R.id.icon;
            final ImageView icon = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, viewId);
            // The lookups nest, so the first missing view ends the search. If icon exists but the
            // content layout does not, viewId holds item_transaction_content when the exception
            // message is built.
            if (icon != null) {
                viewId = R.id.item_transaction_content;
                final ConstraintLayout content = (ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(view, viewId);
                if (content != null) {
                    viewId = R.id.transaction_type;
                    final TextView transactionType = (TextView) androidx.camera.core.impl.utils.h_2.o(view, viewId);
                    if (transactionType != null) {
                        final TransactionItemBinding transactionItemBinding = new TransactionItemBinding((RelativeLayout) view, icon, content, transactionType);
                        return new TransactionViewHolder(transactionItemBinding);
                    }
                }
            }
            final String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // handle loading view type
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;

            loadingHolder.binding.progressBar.setIndeterminateTintList(
                    ContextCompat.getColorStateList(loadingHolder.itemView.getContext(),
                            theme.buttonBackgroundColor));

            return;
        }

        // handle date view type
        if (holder instanceof DateViewHolder) {
            DateViewHolder dateHolder = (DateViewHolder) holder;

            // RecyclerView binds a holder only at positions of its own view type, so this element
            // is a String.
            final String strDate = (String) items.get(position);
            // The date text passes through convertToPersianNum before display.
            dateHolder.binding.messageView.setText(TextUtils.getInstance().convertToPersianNum(strDate));

            final GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(30f);
            shape.setColor(dateHolder.itemView.getResources().getColor(theme.buttonBackgroundColor));
            // setAlpha takes 0 to 255, so 30 leaves the chip fill at about 12 percent opacity,
            // while the text uses the same color at full strength.
            shape.setAlpha(30);

            dateHolder.binding.messageView.setBackground(shape);
            dateHolder.binding.messageView.setTextColor(dateHolder.itemView.getResources().getColor(theme.buttonBackgroundColor));

            return;
        }

        // handle transaction view type
        final TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;

        final ITransaction transaction = (ITransaction) items.get(position);

        // Label and icon come from the transaction's message type; a null type or one without a
        // case falls back to the unknown label.
        final IndexHolder info = describeMessageType(transaction.getType());

        final TransactionItemBinding binding = transactionHolder.binding;
        // info.value is a string resource id and info.selectedIndex is a drawable id or -1.
        binding.transactionType.setText(binding.root.getContext().getString(info.value));
        binding.icon.setImageResource(info.selectedIndex);

        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(22f);
        shape.setColor(transactionHolder.itemView.getResources().getColor(theme.buttonBackgroundColor));

        binding.content.setBackground(shape);

        // The lambda captures this position's transaction, so a recycled view gets a fresh
        // listener for its new item on every bind.
        binding.root.setOnClickListener(v -> onTransactionClick(transaction, v));
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Forwards the tapped row's transaction to the click listener.
     */
    public final void onTransactionClick(final ITransaction transaction, final View v) {
        clickListener.onTransactionClicked(transaction);
    }

    /**
     * Maps a socket message type to an IndexHolder whose value is a transaction-details string
     * resource and whose selectedIndex is a drawable resource or -1. Only SIGN, GENERATE_KEY_PAIR
     * and IMPORT_CERT get an icon. The holder starts with the unknown-type label, so a type
     * without a case keeps it. A null type makes the switch throw; that is logged and answered
     * with a new unknown-type holder.
     */
    public static IndexHolder describeMessageType(final SocketMessageType type) {
        try {
            final IndexHolder returnValue = new IndexHolder(R.string.msau_transaction_details_unknown_msg_type);
            switch (type) {
                case LOG_DETAILS:
                    returnValue.value = R.string.msau_transaction_details_log_details_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case PUBLIC_KEY:
                    returnValue.value = R.string.msau_transaction_details_get_pub_key_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case HANDSHAKE:
                    returnValue.value = R.string.msau_transaction_details_handshake_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case HEARTBEAT:
                    returnValue.value = R.string.msau_transaction_details_heartbeat_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case SIGN:
                    returnValue.value = R.string.msau_transaction_details_sign_msg_type;
                    returnValue.selectedIndex = R.drawable.paper_check_msau;
                    break;
                case DECRYPT:
                    returnValue.value = R.string.msau_transaction_details_decrypt_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case GENERATE_KEY_PAIR:
                    returnValue.value = R.string.msau_transaction_details_gen_key_pair_msg_type;
                    returnValue.selectedIndex = R.drawable.border_password_msau;
                    break;
                case IMPORT_CERT:
                    returnValue.value = R.string.msau_transaction_details_import_cert_msg_type;
                    returnValue.selectedIndex = R.drawable.paper_plus_msau;
                    break;
                case DELETE_KEY:
                    returnValue.value = R.string.msau_transaction_details_delete_key_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case IMPORT_KEY:
                    returnValue.value = R.string.msau_transaction_details_import_key_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case ALL_PUBLIC_KEYS:
                    returnValue.value = R.string.msau_transaction_details_all_keys_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case KEY_ID:
                    returnValue.value = R.string.msau_transaction_details_get_key_id_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case SHOW_MESSAGE:
                    returnValue.value = R.string.msau_transaction_details_show_message_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
                case APDU:
                    returnValue.value = R.string.msau_transaction_details_apdu_msg_type;
                    returnValue.selectedIndex = -1;
                    break;
            }

            return returnValue;
        } catch (Exception ex) {
            // Uses AbstractListAdapter's class name as the log tag.
            Log.e(AbstractListAdapter.class.getName(), ex.getMessage());
        }

        return new IndexHolder(R.string.msau_transaction_details_unknown_msg_type);
    }
}
