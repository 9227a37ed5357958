/*
 * Shows one sign request taken from the intent it is built with: title, message, PIN field, sign,
 * reject and sign-later buttons, and an optional document button. onCreateView inflates and binds
 * the views; onViewCreated registers the back callback and runs setupViews, which reads every
 * label and flag from the intent extras. Button taps build a DialogResult and hand it, with the
 * request's listenerUuid, to the SignManagerCallback, which passes it on to the listener
 * registered for that id. Subclasses add a result extra through getExtra and a document fetch
 * through requestDocument.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.impl.utils.h_2;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.BackPressCallback;
import org.elvatro.MsauFactory;
import org.elvatro.SignRequestFragmentBinding;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.ViewTintHelper;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;
import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;
import org.jetbrains.annotations.NotNull;

public class SignRequestFragment extends Fragment {
    public final Intent intent;
    /**
     * Null when Android restores the fragment through the no-argument constructor; the sign,
     * reject and sign-later actions do nothing while it is null.
     */
    public final SignManagerCallback listener;

    public final BackPressCallback backCallback = new BackPressCallback();
    /**
     * Exists only between onCreateView and onDestroyView; code that may run later checks it for
     * null.
     */
    public SignRequestFragmentBinding binding;

    /**
     * Taken from the session holder in setupViews; supplies the sign-later accent colour.
     */
    public UiStyleConfiguration theme;

    /**
     * The form Android restores a fragment by after the activity is recreated: an empty request
     * without a listener, until the activity shows its request again.
     */
    public SignRequestFragment() {
        this(new Intent(), null);
    }

    /**
     * Only stores the intent and callback; views are built in onCreateView.
     */
    public SignRequestFragment(Intent intent, SignManagerCallback listener) {
        this.intent = intent;

        long expireTime = intent.getLongExtra("dialog_expire_time_extra_name", -1);

        this.listener = listener;
    }

    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to its
        // container.
        View view = getLayoutInflater().inflate(R.layout.sign_request_msau, null, false);

        int id;

        id = R.id.message;

        // Each of the ten required views is looked up by id, and a null result throws a
        // NullPointerException naming the missing id resource.
        AppCompatTextView messageTv = (AppCompatTextView) h_2.o(view, id);

        if (messageTv == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.pin_code_et;

        EditText pinCodeEt = (EditText) h_2.o(view, id);

        if (pinCodeEt == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.pin_code_ti;

        MsauTextInputLayout pinCodeTi = (MsauTextInputLayout) h_2.o(view, id);

        if (pinCodeTi == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.previous_signers_rv;

        RecyclerView prevSignersRv = (RecyclerView) h_2.o(view, id);

        if (prevSignersRv == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.previous_signers_tv;

        AppCompatTextView prevSignersTv = (AppCompatTextView) h_2.o(view, id);

        if (prevSignersTv == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.reject;

        CustomBackButton rejectBt = (CustomBackButton) h_2.o(view, id);

        if (rejectBt == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.show_document;

        CustomButton showDocumentBt = (CustomButton) h_2.o(view, id);

        if (showDocumentBt == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.sign;

        CustomButton signBt = (CustomButton) h_2.o(view, id);

        if (signBt == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.sign_later;

        MsauTextView signLaterBt = (MsauTextView) h_2.o(view, id);

        if (signLaterBt == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.title;

        AppCompatTextView titleTv = (AppCompatTextView) h_2.o(view, id);

        if (titleTv == null) {
            String missingId = view.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root view is cast to RelativeLayout, so the layout's root must be one.
        binding = new SignRequestFragmentBinding(
            (RelativeLayout) view,
            messageTv,
            pinCodeEt,
            pinCodeTi,
            prevSignersRv,
            prevSignersTv,
            rejectBt,
            showDocumentBt,
            signBt,
            signLaterBt,
            titleTv
        );

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Dropping the binding releases the destroyed view tree.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Added without a lifecycle owner, so the callback stays with the dispatcher until it is
        // removed.
        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);

        setupViews();
    }

    /**
     * Object attached to sign and reject results; there is none here, while PdfSignRequestFragment
     * returns its signature spec.
     */
    public Object getExtra() {
        return null;
    }

    public final void setupViews() {
        theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

        binding.showDocumentButton.setOnClickListener(this::onShowDocumentClick);

        String neutral = intent.getStringExtra("DIALOG_NEUTRAL_BUTTON");

        // The neutral label sets the mode. Without it the document button is hidden and the
        // message centred; with it the sign button stays disabled until DOCUMENT_VIEWED_EXTRA_NAME
        // is true.
        if (StringUtils.isNullOrEmpty(neutral)) {
            binding.showDocumentButton.setVisibility(View.GONE);

            binding.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            binding.showDocumentButton.setText(neutral);

            binding.showDocumentButton.setVisibility(View.VISIBLE);

            binding.messageView.setGravity(Gravity.START);

            boolean docViewed = intent.getBooleanExtra("DOCUMENT_VIEWED_EXTRA_NAME", false);

            if (binding != null) {
                if (docViewed) {
                    binding.signButton.enable();
                } else {
                    binding.signButton.disable();
                }
            }
        }

        // The sign-later link appears only when the request allows it.
        boolean signLatter = intent.getBooleanExtra("CAN_SIGN_LATTER_EXTRA_NAME", false);

        binding.signLaterView.setTextColor(ContextCompat.getColor(getContext(), theme.buttonAccentColor));

        ViewTintHelper.applyTint(binding.signLaterView, getResources().getColor(theme.buttonAccentColor));

        binding.signLaterView.setVisibility(signLatter ? View.VISIBLE : View.GONE);

        binding.signLaterView.setOnClickListener(this::onSignLater);

        // A non-empty DIALOG_TITLE only switches the title on; the text shown is the
        // request-number string formatted with listenerUuid, and without an id the title is
        // hidden.
        if (StringUtils.isNullOrEmpty(intent.getStringExtra("DIALOG_TITLE"))) {
            binding.titleView.setVisibility(View.GONE);
        } else {
            String requestNumber = intent.getStringExtra("listenerUuid");

            if (!StringUtils.isNullOrEmpty(requestNumber)) {
                binding.titleView.setText(binding.root.getContext().getString(R.string.request_number_msau, requestNumber));
            } else {
                binding.titleView.setVisibility(View.GONE);
            }
        }

        String message = intent.getStringExtra("DIALOG_MESSAGE");

        binding.messageView.setText(message);

        binding.signButton.setOnClickListener(this::onSign);

        String positive = intent.getStringExtra("DIALOG_POSITIVE_BUTTON");

        // Unlike the reject label, this one is set without an empty check.
        binding.signButton.setText(positive);

        binding.rejectButton.setOnClickListener(SignRequestFragment.this::onCancel);

        String negative = intent.getStringExtra("DIALOG_NEGATIVE_BUTTON");

        if (StringUtils.isNullOrEmpty(negative)) {
            binding.rejectButton.setVisibility(View.GONE);
        } else {
            binding.rejectButton.setText(negative);
        }

        // The PIN field shows by default and hides only when DIALOG_SHOW_PINCODE is false.
        boolean showPin = intent.getBooleanExtra("DIALOG_SHOW_PINCODE", true);

        if (!showPin) {
            binding.pinCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends OK_PERFORMED with the PIN as a char array and getExtra, then disables the other
     * controls and shows progress on the sign button; nothing in this class re-enables them.
     */
    public final void onSign(View v) {
        if (null != listener) {
            DialogResult result = new DialogResult(UserDialogActionType.OK_PERFORMED, binding.pinCodeEdit.getText().toString().toCharArray());

            result.setExtra(getExtra());

            String listenerUuid = intent.getStringExtra("listenerUuid");

            listener.notifyResult(listenerUuid, result);

            binding.pinCodeLayout.setEnabled(false);

            binding.rejectButton.setEnabled(false);

            binding.signLaterView.setEnabled(false);

            binding.showDocumentButton.setEnabled(false);

            binding.signButton.setProcessing();
        }
    }

    /**
     * Sends CANCEL_PERFORMED with getExtra; unlike sign-later, the request stays in the list here.
     */
    public final void onCancel(View v) {
        if (null != listener) {
            DialogResult result = new DialogResult(UserDialogActionType.CANCEL_PERFORMED, null);

            result.setExtra(getExtra());

            String listenerUuid = intent.getStringExtra("listenerUuid");

            listener.notifyResult(listenerUuid, result);
        }
    }

    /**
     * Empty hook run by the document button; PdfSignRequestFragment fills it in to fetch and show
     * the file.
     */
    public void requestDocument() {

    }

    /**
     * Sends NEUTRAL_PERFORMED with no extra, then removes the request from the activity's list,
     * which finishes the activity if it was the last entry.
     */
    public final void onSignLater(View v) {
        if (null != listener) {
            DialogResult result = new DialogResult(UserDialogActionType.NEUTRAL_PERFORMED, null);

            String listenerUuid = intent.getStringExtra("listenerUuid");

            listener.notifyResult(listenerUuid, result);

            listener.dismissRequestById(listenerUuid);
        }
    }

    public final void onShowDocumentClick(View v) {
        requestDocument();
    }
}
