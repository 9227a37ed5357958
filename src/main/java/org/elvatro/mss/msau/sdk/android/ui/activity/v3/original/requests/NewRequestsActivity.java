/*
 * Shows the user's archived requests and refreshes them on demand. Each refresh, including the one
 * made in onCreate, sends a JSON status message over the WebSocket with the user UUID, key
 * statuses and archived ids. It then waits a delay, 3000 ms unless remote config gives a value,
 * and reloads the list from the user repository. A RequestsObserver is added to the WebSocket
 * handler in onCreate and removed in onDestroy. Clearing the binding on destroy makes any delayed
 * reload skip its view updates.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.List;

import org.elvatro.BaseSdkActivity;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.NewRequestsBinding;
import org.elvatro.RequestsObserver;
import org.elvatro.ArchivedRequestAdapter;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketClientStatusRes;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

public class NewRequestsActivity extends BaseSdkActivity {
    public static final int DEFAULT_INDEX = 0;
    public NewRequestsBinding binding;
    public ArchivedRequestAdapter adapter;
    /**
     * One instance is kept so that onDestroy removes exactly the observer onCreate added.
     */
    public final RequestsObserver serviceObserver = new RequestsObserver(this);


    /**
     * While waiting, the list, placeholder and refresh button are hidden or disabled. Only
     * loadRequests restores them. The Handler uses the calling thread's looper, so this must be
     * called on the main thread.
     */
    public final void scheduleRefresh(Integer waitMillis) {
        if (binding != null) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyPlaceHolder.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.updateRequestsList.disable();
            //setup loading refresh
            Handler handler = new Handler();
            // The delay gives the server time to react to the status message before the repository
            // is read again.
            handler.postDelayed(this::loadRequests, waitMillis);
        }

    }

    public final void loadRequests() {
        // The repository is read even when the binding is null; only the UI updates below are
        // skipped.
        List requestDTOList = UserManager.getMSAUUserManagerInstance().getUserRepo().listArchivedRequests();
        if (binding != null) {
            // The adapter and layout manager are created once on the first load and reused, so
            // later loads only submit a new list.
            if (adapter == null) {
                adapter = new ArchivedRequestAdapter();
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                binding.recyclerView.setAdapter(adapter);
            }
            adapter.submitList(requestDTOList);
            binding.progressBar.setVisibility(View.GONE);
            binding.updateRequestsList.enable();
            // An empty list shows the placeholder and hides the RecyclerView; a list of 3 items
            // shows the list instead.
            if (requestDTOList.isEmpty()) {
                binding.emptyPlaceHolder.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            } else {
                binding.emptyPlaceHolder.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }

        }
    }


    public final void onBackClicked(View view) {
        // Plain back navigation, unlike the registration screen where the header button ends the
        // session.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onRefreshClicked(View view) {
        SocketClientStatusRes statusRes = new SocketClientStatusRes();
        statusRes.setUuid(MSAU.getInstance().getUserManager().getRegisteredUserPreference().getUUID());
        statusRes.setKeys(MSAU.getInstance().getUserManager().getUserRepo().listKeyStatuses());
        // Archived ids are read through UserManager.getInstance(), while the UUID and keys come
        // through MSAU's user manager.
        statusRes.setArchivedTransactionIds(UserManager.getInstance().getUserRepo().listArchivedIds());
        Gson gson = new Gson();
        WebSocketConnectionHandler.getInstance().sendMessage(gson.toJson(statusRes));
        // Default wait. A non-null remote value, such as 5000, replaces it. Any exception along
        // the config chain is swallowed and keeps 3000.
        int delayMillis = 3000;
        try {
            Integer waitMillis = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getUpdateRequestsWaitMillis();
            if (waitMillis != null)
                delayMillis = waitMillis;
        } catch (Exception ignore) {
        }
        this.scheduleRefresh(delayMillis);
    }

    // Finds a child view of the inflated layout, failing if the layout lacks it.
    private static View findRequiredView(View rootView, int id) {
        View view = h_2.o(rootView, id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        View rootView = getLayoutInflater().inflate(R.layout.activity_new_requests_msau, null, false);
        Group emptyPlaceHolder = (Group) findRequiredView(rootView, R.id.empty_place_holder);
        findRequiredView(rootView, R.id.empty_place_holder_img);
        findRequiredView(rootView, R.id.empty_place_holder_txt);
        HeaderLayoutBinding header = HeaderLayoutBinding.bind(findRequiredView(rootView, R.id.header));
        ProgressBar progressBar = (ProgressBar) findRequiredView(rootView, R.id.progress_bar);
        RecyclerView recyclerView = (RecyclerView) findRequiredView(rootView, R.id.recyclerView);
        findRequiredView(rootView, R.id.timerTextView2);
        CustomButton updateRequestsList = (CustomButton) findRequiredView(rootView, R.id.update_requests_list);

        binding = new NewRequestsBinding((ConstraintLayout) rootView, emptyPlaceHolder, header, progressBar, recyclerView, updateRequestsList);
        setContentView(binding.root);

        UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        binding.progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(this, style.accentColor));

        binding.header.title.setText(getString(R.string.new_requests_msau));
        binding.root.setBackgroundColor(getResources().getColor(style.pageBackgroundColor));
        binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, style.accentColor));
        binding.header.backButton.setOnClickListener(this::onBackClicked);

        WebSocketConnectionHandler.getInstance().addMssServiceActionObserver(serviceObserver);

        binding.updateRequestsList.setOnClickListener(this::onRefreshClicked);

        // The initial refresh passes a null view, which onRefreshClicked never reads.
        onRefreshClicked(null);

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WebSocketConnectionHandler.getInstance().removeMssServiceActionObserver(serviceObserver);
        // A reload already posted by scheduleRefresh can still run after this. The null binding
        // makes loadRequests skip its view updates.
        binding = null;
    }
}
