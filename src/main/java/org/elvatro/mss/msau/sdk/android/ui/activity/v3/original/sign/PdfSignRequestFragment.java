/*
 * Adds a document step to the sign-request screen: the user opens the request's document and
 * confirms it before signing is enabled. Pressing the View button runs requestDocument, which asks
 * the listener registered for this request id for a future file. On success, showDocumentFile
 * moves onto the UI thread and launchConfirmActivity starts the confirmation screen through
 * confirmLauncher. onConfirmResult then marks the document viewed, keeps the returned
 * handwritten-signature spec and enables the sign button, and getExtra attaches that spec to the
 * sign and reject results the base class sends.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.elvatro.SignerListAdapter;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ConfirmSignatureOnPdfActivity;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.ui.PdfHumanSignatureSpec;

@SuppressWarnings("unused")
public final class PdfSignRequestFragment extends SignRequestFragment {
    /**
     * Read from the request intent when the view is created, then replaced by what the
     * confirmation screen returns.
     */
    public PdfHumanSignatureSpec signatureSpec;

    /**
     * Registered in the constructor because activity-result launchers must be registered before
     * the fragment is created.
     */
    public final ActivityResultLauncher<Intent> confirmLauncher;

    /** The form Android restores the fragment by, as SignRequestFragment's. */
    public PdfSignRequestFragment() {
        this(new Intent(), null);
    }

    public PdfSignRequestFragment(Intent intent, SignManagerCallback callback) {
        super(intent, callback);

        confirmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onConfirmResult);
    }

    @Override
    public final Object getExtra() {
        return signatureSpec;
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base class runs setupViews, so setupViews finds a label, shows the
        // document button and keeps signing disabled unless DOCUMENT_VIEWED_EXTRA_NAME is true.
        intent.putExtra("DIALOG_NEUTRAL_BUTTON", getString(R.string.view));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);

        this.signatureSpec = (PdfHumanSignatureSpec) intent.getSerializableExtra("HUMAN_SIGNATURE_EXTRA");

        this.onCreate(savedInstanceState);

        ArrayList<String> prevSigners = intent.getStringArrayListExtra("previousSigners");

        // Null and empty signer lists both hide the label and the list.
        if (null != prevSigners && !prevSigners.isEmpty()) {
            binding.previousSignersLabel.setVisibility(View.VISIBLE);
            binding.previousSignersRecycler.setVisibility(View.VISIBLE);

            // A wrapping row lets signer names flow onto further lines instead of one long line.
            FlexboxLayoutManager flm = new FlexboxLayoutManager(getContext());

            // Flexbox layout options for the previous signers list
            flm.setFlexDirection(FlexDirection.ROW);
            flm.setFlexWrap(FlexWrap.WRAP);

            binding.previousSignersRecycler.setLayoutManager(flm);

            SignerListAdapter adapter = new SignerListAdapter(prevSigners);

            binding.previousSignersRecycler.setAdapter(adapter);
        } else {
            binding.previousSignersRecycler.setVisibility(View.GONE);
            binding.previousSignersLabel.setVisibility(View.GONE);
        }

        // Replaces whatever label setupViews took from the intent with the View string.
        binding.showDocumentButton.setText(getString(R.string.view));

        binding.showDocumentButton.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the button into its processing state, then asks the listener stored under this
     * request's listenerUuid for the file; success goes to showDocumentFile and failure to
     * onDocumentError.
     */
    @Override
    public final void requestDocument() {
        try {
            binding.showDocumentButton.setProcessing();

            String rqId = intent.getStringExtra("listenerUuid");

            IUIUtil.OnClickListener item = SignManagerActivity.listeners.get(rqId);

            CompletableFuture<File> future = null;

            if (null != item) {
                future = item.onFileRequested();
            }

            // With no listener for the id, future is still null and this call throws, so the catch
            // below handles it like a failed fetch: button reset, signing disabled, error toast.
            future
                .thenAccept(this::showDocumentFile)
                .exceptionally(this::onDocumentError);
        } catch (Exception ex) {
            if (binding != null) {
                binding.showDocumentButton.setProcessed();
            }

            if (binding != null) {
                binding.signButton.disable();
            }

            Toast.makeText(getContext(), R.string.msau_socket_request_sign_doc_open_document_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null because exceptionally needs a value of the future's type, which is Void here.
     */
    public final Void onDocumentError(Throwable t) {
        if (binding != null) {
            binding.showDocumentButton.setProcessed();
        }

        if (binding != null) {
            binding.signButton.disable();
        }

        Toast.makeText(getContext(), R.string.msau_socket_request_sign_doc_open_document_error, Toast.LENGTH_LONG).show();

        return null;
    }

    /**
     * A null file, a detached fragment or a destroyed activity ends the flow here; otherwise the
     * launch is posted to the UI thread, since the future may complete on another thread.
     */
    public final void showDocumentFile(File file) {
        if (null == file) {
            return;
        }

        if (null == getActivity()) {
            return;
        }

        if (getActivity().isDestroyed()) {
            return;
        }

        getActivity().runOnUiThread(()->{
            launchConfirmActivity(file);
        });
    }

    /**
     * The confirmation screen gets every extra of the request plus the file, so it sees the same
     * request data as this fragment.
     */
    public final void launchConfirmActivity(File file) {
        if (binding != null) {
            binding.showDocumentButton.setProcessed();
        }

        PhysicalSignImageLocation humanSignatureFixedLocation = (PhysicalSignImageLocation) intent.getSerializableExtra("HUMAN_SIGNATURE_FIXED_LOCATION");

        Intent confirmActivityIntent = new Intent(getContext(), ConfirmSignatureOnPdfActivity.class);

        // A request intent with no extras fails here with a NullPointerException.
        confirmActivityIntent.putExtras(Objects.requireNonNull(intent.getExtras()));

        confirmActivityIntent.putExtra("DOC_FILE", file);

        confirmActivityIntent.putExtra("HUMAN_SIGNATURE_FIXED_LOCATION", humanSignatureFixedLocation);

        confirmLauncher.launch(confirmActivityIntent);
    }

    public final void onConfirmResult(ActivityResult result) {
        // An OK result enables signing; its spec is null when no handwritten signature was added.
        // Any other result leaves the buttons as they are.
        if (result.getResultCode() == Activity.RESULT_OK) {
            String listenerUuid = intent.getStringExtra("listenerUuid");

            // Marks this request's document as viewed in the list.
            listener.activity.adapter.markDocumentViewed(listenerUuid);

            // getData is only read on RESULT_OK; the spec returned here is what getExtra sends
            // with the next sign or reject result.
            this.signatureSpec = (PdfHumanSignatureSpec) result.getData().getSerializableExtra("HUMAN_SIGNATURE_SPEC");

            if (binding != null) {
                binding.signButton.enable();
            }
        }
    }
}
