/*
 * Keeps a list of pending sign requests, one entry per listenerUuid, and shows the selected one as
 * a fragment in a dialog-style window. Each incoming intent, from onCreate or onNewIntent, passes
 * through addOrUpdateRequest, which adds a new entry or replaces the one with the same id.
 * showRequest then puts in a PdfSignRequestFragment or a plain SignRequestFragment. Fragments
 * report the user's choice through SignManagerCallback to the listener stored for their id in the
 * static listeners map. removeRequest drops an entry and its listener and finishes the activity
 * once the list is empty, and onResume answers expired requests with NOT_RESPONDING.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign;

import android.app.ComponentCaller;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.elvatro.BaseSdkActivity;
import org.elvatro.BlockingBackCallback;
import org.elvatro.ItemsAdapter;
import org.elvatro.SignListRefresher;
import org.elvatro.SignMessageObserver;
import org.elvatro.TransactionListBinding;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

@SuppressWarnings("unused")
public class SignManagerActivity extends BaseSdkActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TransactionListBinding binding;

    /**
     * Static, so fragments and callbacks reach it by request id; this class only reads and removes
     * entries and never assigns the map.
     */
    public static HashMap<String, IUIUtil.OnClickListener> listeners;

    public ItemsAdapter adapter;

    public final BlockingBackCallback backCallback = new BlockingBackCallback();

    public final SignListRefresher expiryChecker = new SignListRefresher(this);
    /**
     * While false, showRequest records the selection but commits no fragment transaction; set in
     * onCreate and onResume, cleared in onStop.
     */
    public boolean resumed = false;

    /**
     * Added to the WebSocket handler in onCreate and removed in onDestroy; the two calls stay
     * paired.
     */
    public final SignMessageObserver serviceObserver = new SignMessageObserver(this);

    /**
     * Empty marker type implemented by SignManagerCallback.
     */
    public interface AuthListener {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_bottom_msau, R.anim.slide_out_bottom_msau);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        WebSocketConnectionHandler.getInstance().addMssServiceActionObserver(serviceObserver);

        // A transparent background and no title bar give the dialog look; requestWindowFeature
        // must run before setContentView.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = getLayoutInflater().inflate(R.layout.activity_sign_dialog_manager_msau, null, false);

        int id;

        id = R.id.frameLayout;

        // A null lookup result throws a NullPointerException naming the missing id resource, so a
        // layout without either view fails at startup.
        FrameLayout frameLayout = (FrameLayout) h_2.o(view, id);

        if (frameLayout == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.recyclerView;

        RecyclerView recyclerView = (RecyclerView) h_2.o(view, id);

        if (recyclerView == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        binding = new TransactionListBinding((LinearLayout) view, recyclerView);

        // Touching outside the dialog area must not dismiss it.
        setFinishOnTouchOutside(false);

        setContentView(binding.root);

        // Set before the first request is added below, so that request's fragment is shown at
        // once.
        this.resumed = true;

        // Intercept the system back gesture.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // Must come before addOrUpdateRequest, which reads adapter.items.
        setupAdapter();

        this.expiryChecker.run();

        addOrUpdateRequest(getIntent());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Later calls to removeRequestById and SignManagerCallback.dismissRequestById check
        // binding and do nothing once it is null.
        binding = null;
        WebSocketConnectionHandler.getInstance().removeMssServiceActionObserver(this.serviceObserver);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeated listenerUuid replaces its entry rather than adding a second one.
        addOrUpdateRequest(intent);
    }

    @Override
    public final void onNewIntent(Intent intent, ComponentCaller caller) {
        super.onNewIntent(intent, caller);
        addOrUpdateRequest(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        this.resumed = true;

        // Expired means a remaining time of zero or less; an expired item without a registered
        // listener stays in the list. Example: with items [A expired, B], A is removed, i drops to
        // -1, and the loop then checks B at index 0.
        if (null != this.adapter) {
            for (int i = 0; i < this.adapter.getItemCount(); i++) {
                SignRequestItem item = this.adapter.items.get(i);

                if (item.getRemainingTimeMillis() <= 0) {
                    SignRequestItem rqItem = this.adapter.items.get(i);

                    IUIUtil.OnClickListener rqListener = listeners.get(rqItem.getId());

                    if (rqListener != null) {
                        DialogResult result = new DialogResult(UserDialogActionType.NOT_RESPONDING, null);

                        rqListener.onResult(result);

                        removeRequest(rqItem);

                        // The next item has shifted into this index, so check it again.
                        i--;
                    }
                }
            }
        }

        try {
            // With no fragment added, get(0) throws and the catch below only logs it.
            Fragment currentFragment = getSupportFragmentManager().getFragments().get(0);

            SignRequestFragment signFragment = null;

            if (currentFragment != null) {
                signFragment = (SignRequestFragment) currentFragment;
            } else {
                return;
            }

            Intent signFragmentIntent = signFragment.intent;

            String rqId = null;

            if (signFragmentIntent != null) {
                rqId = signFragmentIntent.getStringExtra("listenerUuid");
            }

            // Re-shows the selected request when the fragment in view belongs to another id, as
            // happens when showRequest was skipped while not resumed.
            if (adapter.items.size() > adapter.selectedPosition
                    && !adapter.items.get(adapter.selectedPosition).getId().equals(rqId)) {
                showRequest(adapter.items.get(adapter.selectedPosition), adapter.selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.resumed = false;
    }

    //region Helpers

    public final void addOrUpdateRequest(Intent intent) {
        String rqId = intent.getStringExtra("listenerUuid");

        SignRequestItem existing;

        existing = (SignRequestItem) adapter.items.stream().filter(requestItem -> isRequestWithId(rqId, requestItem)).findFirst().orElse(null);

        if (existing == null) {
            adapter.items.add(new SignRequestItem(rqId, intent));

            adapter.notifyItemInserted(adapter.getItemCount() - 1);

            if (adapter.getItemCount() == 1) {
                showRequest(adapter.items.get(0), 0);
            }
        } else {
            int position = adapter.items.indexOf(existing);

            SignRequestItem updated = new SignRequestItem(rqId, intent);

            if (position < adapter.items.size()) {
                // Keep whether the document was already viewed for this request.
                updated.getIntent().putExtra("DOCUMENT_VIEWED_EXTRA_NAME",
                        adapter.items.get(position).getIntent().getBooleanExtra("DOCUMENT_VIEWED_EXTRA_NAME", false));

                adapter.items.set(position, updated);

                adapter.notifyItemChanged(position);

                if (adapter.selectedPosition == position) {
                    // Goes through the click listener, which calls showRequest with the updated
                    // item.
                    adapter.clickListener.onItemSelected(updated, position);
                }
            }
        }
    }

    /**
     * Objects.equals lets a null id match an item whose id is also null.
     */
    public static boolean isRequestWithId(String rqId, SignRequestItem requestItem) {
        return Objects.equals(requestItem.getId(), rqId);
    }

    /**
     * Finishes the activity when the list becomes empty, and shows the first entry when the
     * removed one was selected. Otherwise it follows the old selection to its new index. Example:
     * with items [A, B, C] and C selected, removing A moves C to index 1, and showRequest(C, 1)
     * keeps it selected.
     */
    public final void removeRequest(SignRequestItem existing) {
        if (null == existing) {
            return;
        }

        if (null == adapter) {
            return;
        }

        int pos = adapter.items.indexOf(existing);

        // Taken before removal so the selected item can be found again afterwards.
        SignRequestItem i = adapter.items.get(adapter.selectedPosition);

        if (SignManagerActivity.listeners != null) {
            SignManagerActivity.listeners.remove(existing.getId());
        }

        int removedIndex = adapter.items.indexOf(existing);

        adapter.items.remove(existing);

        adapter.notifyItemRemoved(removedIndex);

        if (adapter.getItemCount() == 0) {
            finish();

            return;
        }

        if (adapter.selectedPosition == pos) {
            showRequest(adapter.items.get(0), 0);

            return;
        }

        showRequest(i, Math.max(adapter.items.indexOf(i), 0));
    }

    public final void setupAdapter() {
        // Tapping an entry calls showRequest with that item and its position.
        adapter = new ItemsAdapter(new ArrayList<>(), (SignRequestItem ri, int position) -> {
            showRequest(ri, position);
        });

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The selection is stored even when not resumed, so onResume can show it later. Each call
     * builds a new fragment and callback, choosing the PDF fragment when HAVE_DOCUMENT_EXTRA_NAME
     * is true, and adds the replacement to the back stack.
     */
    public final void showRequest(SignRequestItem item, int position) {
        if (adapter != null) {
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(position);
        }

        if (!this.resumed) {
            return;
        }

        SignManagerCallback callback = new SignManagerCallback(this);

        SignRequestFragment fragment;

        if (item.getIntent().getBooleanExtra("HAVE_DOCUMENT_EXTRA_NAME", false)) {
            fragment = new PdfSignRequestFragment(item.getIntent(), callback);
        } else {
           fragment = new SignRequestFragment(item.getIntent(), callback);
        }

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom_msau, R.anim.slide_out_bottom_msau,
                        R.anim.slide_in_bottom_msau, R.anim.slide_out_bottom_msau)
                .replace(R.id.frameLayout, fragment)
                .addToBackStack(null)
                .commit();
    }

    public final void dismissRequest(SignRequestItem sListenerItem) {
        removeRequest(sListenerItem);
    }

    //endregion

    public final void removeRequestById(String listenerUuid) {
        if (null != binding && null != adapter) {
            adapter.items.stream().filter(rItem -> Objects.equals(rItem.getId(), listenerUuid)).findFirst().ifPresent(this::dismissRequest);
        }
    }

}
