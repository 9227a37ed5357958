/*
 * Feeds a list of sign requests to a RecyclerView with single selection. onCreateViewHolder
 * inflates each row and builds a SignRequestBinding, throwing if a required child id is missing.
 * onBindViewHolder wires a click on the card and lets the holder render the item, highlighted when
 * its position equals selectedPosition. A click on another row moves the selection and reports it
 * to the listener, and markDocumentViewed flags a request's intent by id. The theme is read once
 * from the factory's ekyc session at construction.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestItem;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestsAdapter$ClickListener;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;

public final class ItemsAdapter extends RecyclerView.Adapter<SignRequestViewHolder> {

    public final ArrayList<SignRequestItem> items;
    public final SignRequestsAdapter$ClickListener clickListener;
    public final UiStyleConfiguration theme;
    /**
     * Holds -1 until the first click, meaning no row is highlighted.
     */
    public int selectedPosition = -1;

    public ItemsAdapter(
            ArrayList<SignRequestItem> items, SignRequestsAdapter$ClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
        this.theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
    }

    /**
     * Clicking the row that is already selected does nothing. Otherwise the old and new positions
     * are both refreshed so one row redraws without the highlight and one with it; moving from 2
     * to 5 rebinds rows 2 and 5 and reports position 5.
     */
    public final void onItemClick(SignRequestViewHolder holder, SignRequestItem item, View view) {
        if (selectedPosition != holder.getBindingAdapterPosition()) {
            notifyItemChanged(selectedPosition);
            // The assignment happens inside the call, so selectedPosition already holds the new
            // position when the listener is told.
            notifyItemChanged(selectedPosition = holder.getBindingAdapterPosition());
            clickListener.onItemSelected(item, selectedPosition);
        }
    }

    @Override
    public final SignRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1. Inflate کردن Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_request_msau, parent, false);

        // 2. پیدا کردن ID ها و مقداردهی اتوماتیک
        int id;
        missingId: {
            id = R.id.content;
            MaterialCardView card = (MaterialCardView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView message = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.messageId;
            AppCompatTextView messageId = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (messageId == null) {
                break missingId;
            }

            id = R.id.timerTextView;
            TextView timerText = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (timerText == null) {
                break missingId;
            }

            id = R.id.title;
            MsauTextView title = (MsauTextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (title == null) {
                break missingId;
            }

            // 3. ساخت کلاس SignRequestBinding با آرگومانهای مرتب
            SignRequestBinding binding = new SignRequestBinding(
                    (RelativeLayout) view,
                    card,
                    icon,
                    message,
                    messageId,
                    timerText,
                    title
            );

            return new SignRequestViewHolder(binding);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onBindViewHolder(SignRequestViewHolder holder, int position) {
        SignRequestItem item = (SignRequestItem) items.get(holder.getBindingAdapterPosition());
        SignRequestBinding binding = holder.binding;

        // A new listener is set on every bind, so it captures the holder and item of the current
        // binding rather than those of a recycled one.
        binding.card.setOnClickListener(v -> onItemClick(holder, item, v));

        // The comparison of position with selectedPosition decides whether the row renders as
        // selected.
        holder.bind(item, position == selectedPosition, theme);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * A null id matches nothing, since equals(null) returns false.
     */
    public static boolean hasId(String id, SignRequestItem item) {
        return item.getId().equals(id);
    }

    // علامت‌گذاری درخواست با این شناسه به‌عنوان سند دیده‌شده
    public final void markDocumentViewed(String id) {
        // Only the first item with that id is marked, and a missing id changes nothing. No notify
        // call follows, so rows on screen are not rebound.
        items.stream().filter(item -> hasId(id, item)).findFirst().ifPresent(ItemsAdapter::setDocumentViewed);
    }

    public static void setDocumentViewed(SignRequestItem item) {
        // Sets the boolean extra DOCUMENT_VIEWED_EXTRA_NAME to true on the item's own intent.
        item.getIntent().putExtra("DOCUMENT_VIEWED_EXTRA_NAME", true);
    }
}
