package org.elvatro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

/**
 * Holder of the archived-request list's click listener.
 */
public final class DelayedActions {

    private DelayedActions() {
    }

    /**
     * Click on an archived request row. Kind 2 is the only one in use: it opens the request through
     * its adapter.
     */
    public static final class RequestClickListener implements View.OnClickListener {
        public final ArchivedRequestAdapter adapter;
        public final ArchivedRequest request;
        public final RecyclerView.ViewHolder holder;
        public final int kind;

        public RequestClickListener(ArchivedRequestAdapter adapter, ArchivedRequest request, RecyclerView.ViewHolder holder, int kind) {
            this.adapter = adapter;
            this.request = request;
            this.holder = holder;
            this.kind = kind;
        }

        @Override
        public void onClick(View view) {
            adapter.onRequestClicked(request, holder, view);
        }
    }
}
