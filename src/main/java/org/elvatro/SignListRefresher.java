package org.elvatro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestItem;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

/**
 * Once-a-second refresher for the sign request list. While the activity's binding exists, it
 * counts down each visible row's timer text. For each request whose time has run out and that has
 * a registered listener, it reports no response and removes the request. It then posts itself
 * again on the activity's handler. Once the binding is null it stops rescheduling, which ends the
 * loop.
 */
public final class SignListRefresher implements Runnable {

    public final SignManagerActivity activity;

    public SignListRefresher(SignManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.binding != null) {
            for (int i = 0; i < activity.adapter.getItemCount(); i++) {
                SignRequestItem item = (SignRequestItem) activity.adapter.items.get(i);
                long remaining = item.getRemainingTimeMillis();
                if (remaining > 0) {
                    // The holder is looked up by adapter position; an item that is not on screen
                    // has none. The text comes from that holder's bound item.
                    RecyclerView.ViewHolder holder = activity.binding.recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof SignRequestViewHolder) {
                        SignRequestViewHolder viewHolder = (SignRequestViewHolder) holder;
                        SignRequestItem boundItem = viewHolder.item;
                        if (boundItem != null) {
                            viewHolder.binding.timerText.setText(boundItem.getFormattedTime());
                        }
                    }
                } else {
                    // 超时未响应的请求：通知其监听器并移除
                    IUIUtil.OnClickListener listener =
                            (IUIUtil.OnClickListener) SignManagerActivity.listeners.get(item.getId());
                    // Expired items without a registered listener stay in the list and are checked
                    // again on the next run.
                    if (listener != null) {
                        listener.onResult(new DialogResult(UserDialogActionType.NOT_RESPONDING, null));
                        activity.removeRequest(item);
                    }
                }
            }
            // Reposting happens only inside the binding check, so clearing the binding is enough
            // to stop the refresh.
            activity.handler.postDelayed(this, 1000L);
        }
    }

}
