/*
 * Modal error dialog built from the dialog_error_msau layout, with a title, a message, an icon, a
 * retry-or-confirm button and an exit control. The constructor resolves all five views into an
 * ErrorDialogBinding and wires both buttons. show then sets texts, icon and button visibility, and
 * stores the listener and retry flag that the click handlers read later. Exit dismisses the
 * dialog, sends a finish broadcast inside the app's own package, reports an error session status
 * and then passes a cancel result to the listener; retry only dismisses and notifies.
 */
package org.elvatro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.click.ForwardClickListener;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public final class ErrorDialog extends Dialog {

    /**
     * Set once in initViews; every later method reads its views through it.
     */
    public ErrorDialogBinding binding;
    public IUIUtil.OnClickListener resultListener;
    /**
     * Copied from show's showRetryButton; decides whether the retry-or-confirm button reports
     * RETRY or CANCEL_PERFORMED.
     */
    public boolean retryMode = false;

    public ErrorDialog(final Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        View view = getLayoutInflater().inflate(R.layout.dialog_error_msau, null, false);
        // the id of the view being looked up, reported if that view is missing
        int id = R.id.error_icon;
        // Each lookup must give a non-null result before the next one runs; the first null result
        // leaves its id in id and falls through to the exception below.
        ImageView errorIcon = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, id);
        if (errorIcon != null) {
            id = R.id.error_message;
            TextView errorMessage = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (errorMessage != null) {
                id = R.id.error_title;
                TextView errorTitle = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
                if (errorTitle != null) {
                    id = R.id.msau_exit;
                    LinearLayout msauExit = (LinearLayout) androidx.camera.core.impl.utils.h_2.o(view, id);
                    if (msauExit != null) {
                        id = R.id.msau_retry;
                        CustomButton msauRetry = (CustomButton) androidx.camera.core.impl.utils.h_2.o(view, id);
                        if (msauRetry != null) {
                            binding = new ErrorDialogBinding((RelativeLayout) view, errorIcon, errorMessage, errorTitle, msauExit, msauRetry);

                            // The title feature must be requested before setContentView, which is
                            // why this call comes first.
                            requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // making dialog content view has full screen width
                            if (getWindow() != null) {
                                // The transparent background removes the default window colour.
                                // MATCH_PARENT width with WRAP_CONTENT height stretches the dialog
                                // across the screen while keeping it only as tall as its content.
                                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            setContentView(binding.rootView);
                            // Because the dialog is not cancelable, back presses and outside
                            // touches do not close it; only the two buttons dismiss it.
                            setCancelable(false);

                            // Retry and exit each get their own ForwardClickListener around this
                            // dialog, told apart by the second argument.
                            binding.msauRetry.setOnClickListener(new ForwardClickListener(this, 0));
                            binding.msauExit.setOnClickListener(new ForwardClickListener(this, 1));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the resource name of the failing id goes into the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void onCancelClicked(View view) {
        dismiss();
        Intent intent = new Intent("finish_activity");
        // setPackage limits the "finish_activity" broadcast to receivers inside this app.
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
        // The session status is sent before the listener callback runs.
        SessionStatusNotifier.notifySessionStatus(SessionStatus.ERROR_OCCURRED);
        if (resultListener != null) {
            // The listener is optional; with none set, the dialog still closes and the broadcast
            // still goes out.
            resultListener.onResult(new DialogResult(UserDialogActionType.CANCEL_PERFORMED, null));
        }
    }

    public void onRetryClicked(View view) {
        dismiss();
        if (resultListener != null) {
            // A button shown only as confirm, with showRetryButton false, reports CANCEL_PERFORMED
            // rather than RETRY.
            resultListener.onResult(new DialogResult(retryMode ? UserDialogActionType.RETRY : UserDialogActionType.CANCEL_PERFORMED, null));
        }
    }

    public void show(@Nullable String title, @Nullable String message,
                     boolean showRetryButton, boolean showConfirmButton, boolean showCancelButton,
                     int iconId,
                     @Nullable IUIUtil.OnClickListener dialogResultListener) {
        try {
            resultListener = dialogResultListener;
            retryMode = showRetryButton;

            // With neither retry nor confirm requested, the button is hidden. Otherwise one button
            // serves both: it is labelled retry when showRetryButton is true and with the
            // got_it_msau string otherwise, so (false, true) shows the confirm label.
            if (!showRetryButton && !showConfirmButton) {
                binding.msauRetry.setVisibility(View.GONE);
            } else {
                binding.msauRetry.setVisibility(View.VISIBLE);
                binding.msauRetry.setText(getContext().getString(showRetryButton ? R.string.msau_retry : R.string.got_it_msau));
            }
            binding.msauExit.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);

            if (title != null && !title.isEmpty()) {
                binding.errorTitle.setVisibility(View.VISIBLE);
                binding.errorTitle.setText(title);
            } else {
                // A null or empty title falls back to a fixed default text.
                binding.errorTitle.setText("خطا");
            }

            // A null or empty message leaves whatever text the view already holds, including text
            // from an earlier call.
            if (message != null && !message.isEmpty()) {
                binding.errorMessage.setText(message);
            }
            binding.errorIcon.setImageResource(iconId);

        } catch (final Exception ex) {
            // Any exception is printed and swallowed; updates made before the failure stay applied
            // and the ones after it are skipped.
            ex.printStackTrace();
        }
    }
}
