/*
 * Shows the SDK's Android UI: static helpers build dialogs, progress spinners, the
 * overlay-permission prompt and file viewers, while the IUIUtil overrides post their work to the
 * main looper through runOnUIThread. On the main thread that work either runs a task object or
 * starts an activity. Sign prompts go through startSignActivity or showSignManagerDialog, which
 * put display settings into Intent extras and store the callback in SignManagerActivity's static
 * listeners map under an id that the intent also carries as listenerUuid. The overlay prompt lives
 * in the static systemAlertDialog, which exitApp and dismissSystemAlertPermission later close.
 * Button styling and the content-URI switch are read from the session of the Factory singleton
 * cast to MsauFactory.
 */
package org.elvatro.mss.msau.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.elvatro.AndroidDeviceContext;
import org.elvatro.DialogPermissionRequestBinding;
import org.elvatro.ErrorDialog;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.PdfFullScreenActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.MsauDialogActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.ui.PdfHumanSignatureSpec;

public class AndroidUIUtil implements IUIUtil {

    /**
     * Shared overlay-permission prompt, created lazily by requestSystemAlertPermission and rebuilt
     * when its owner activity is destroyed. exitApp dismisses it without a null check, so it has
     * to exist before exitApp runs.
     */
    public static AlertDialog systemAlertDialog;

    /**
     * Used by the instance methods for strings and for starting activities; the sign activities
     * are started from its application context instead.
     */
    public final Context context;

    public AndroidUIUtil(Context context) {
        this.context = context;
    }

    /**
     * Cancel handler of the overlay prompt: it closes the prompt, then finishes every activity of
     * the task affinity when given an Activity, and otherwise ends the process with
     * System.exit(0).
     */
    public static void exitApp(Context context, View view) {
        systemAlertDialog.dismiss();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finishAffinity();
        } else {
            System.exit(0);
        }
    }

    /**
     * Opens the system screen that grants draw-over-other-apps to this package. NEW_TASK is needed
     * because the context may not be an Activity.
     */
    public static void openOverlaySettings(Context context, View view) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing when requestSystemAlertPermission has never built the prompt.
     */
    public static void dismissSystemAlertPermission() {
        if (systemAlertDialog != null) {
            systemAlertDialog.dismiss();
        }
    }

    /**
     * Returns the text as a char array instead of a String. A null field, null text or any
     * exception gives an empty array. For example, the text "1234" gives length 4, and chars 0 to
     * 4 are copied into a new array.
     */
    public static char[] getEditTextCharArray(EditText editText) {
        try {
            if (editText == null) return new char[0];
            if (editText.getText() == null) return new char[0];
            int length = editText.length();
            char[] chars = new char[length];
            editText.getText().getChars(0, length, chars, 0);
            return chars;
        } catch (Exception e) {
            return new char[0];
        }
    }

    public static boolean hasSystemAlertPermission(Context context) {
        return AndroidDeviceContext.canDrawOverlays(context);
    }

    /**
     * Shows the prompt only while the overlay permission is missing. The dialog is reused unless
     * there is none yet or its owner activity is destroyed; either way it gets a freshly inflated
     * view. Because it is not cancelable, the user has to choose request (open settings) or cancel
     * (exit the app).
     */
    public static void requestSystemAlertPermission(Context context) {
        if (!AndroidDeviceContext.canDrawOverlays(context)) {
            if (systemAlertDialog == null
                    || (systemAlertDialog.getOwnerActivity() != null && systemAlertDialog.getOwnerActivity().isDestroyed())) {
                systemAlertDialog = new AlertDialog.Builder(context).create();
            }
            DialogPermissionRequestBinding dialogPermissionRequestBinding = DialogPermissionRequestBinding.inflate(LayoutInflater.from(context));

            systemAlertDialog.setView(dialogPermissionRequestBinding.getRoot());

            // Both button colours come from the session's buttonBackgroundColor resource id,
            // resolved against this context.
            UiStyleConfiguration uiStyleConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            dialogPermissionRequestBinding.dialogRequestBtn.setCardBackgroundColor(ContextCompat.getColor(context, uiStyleConfiguration.buttonBackgroundColor));
            dialogPermissionRequestBinding.cancelTv.setTextColor(ContextCompat.getColor(context, uiStyleConfiguration.buttonBackgroundColor));
            systemAlertDialog.setCancelable(false);

            dialogPermissionRequestBinding.header.setText(context.getString(R.string.overlay_permission_needed_msau));
            dialogPermissionRequestBinding.description.setText(context.getString(R.string.overlay_permission_desc_msau));
            dialogPermissionRequestBinding.dialogCancelBtn.setOnClickListener(v -> exitApp(context, v));
            dialogPermissionRequestBinding.dialogRequestBtn.setOnClickListener(v -> openOverlaySettings(context, v));
            systemAlertDialog.show();
        }
    }

    /**
     * Posting with zero delay puts the runnable on the main queue. It therefore runs later on the
     * UI thread, even when called from that thread, and never inline.
     */
    public static void runOnUIThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, 0);
    }

    /**
     * Builds a non-cancelable confirm dialog in which one listener serves both buttons, told apart
     * by its which argument. The positive button is added only when positiveButton is non-null.
     * The negative label is always the cancel resource string.
     */
    public static Dialog showConfirmUIThread(final Context context, String title, String message, String positiveButton, final DialogInterface.OnClickListener listener) {
        String negativeButton = context.getString(R.string.msau_button_cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, listener);
        }

        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, listener);
        }

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setOnShowListener(new TypefaceDialogListener(context, dialog));
        dialog.show();

        return dialog;
    }

    /**
     * Configures the ErrorDialog through its argument-taking show overload, with an empty title,
     * the exception message and the close icon, then calls the plain show(). The overloads below
     * follow the same two steps.
     */
    public static ErrorDialog showErrorDialogUIThread(Context context, MSAUSDKException e, OnClickListener okAction) {
        String message = e.getMessage();
        ErrorDialog errorDialog = new ErrorDialog(context);
        errorDialog.show("", message, false, true, false, R.drawable.close_square_border_msau, okAction);
        errorDialog.show();
        return errorDialog;
    }

    /**
     * Opens a file either in an external viewer or inside the SDK, depending on the session's
     * useContentUri flag. On the content-URI path, FileProvider exposes the file under AUTHORITY,
     * the content resolver supplies the MIME type and read access is granted. It returns false
     * only when no installed activity handles that intent. On the other path, the File goes as an
     * extra to PdfFullScreenActivity and the result is true.
     */
    public static boolean showFile(Context context, File file, String AUTHORITY) {
        boolean useContentUri = ((MsauFactory) Factory.getInstance()).sessionHolder.useContentUri;
        if (useContentUri) {
            String filePath = file.getAbsolutePath();
            Uri fileUri = FileProvider.getUriForFile(context, AUTHORITY, file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, context.getContentResolver().getType(fileUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Checking resolveActivity first prevents ActivityNotFoundException when no viewer is
            // installed.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                return false;
            }
        } else {
            Intent intent = new Intent(context, PdfFullScreenActivity.class);
            intent.putExtra("DOC_FILE", file);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Uses the default waiting text and delegates to the overload below.
     */
    public static ProgressDialog showWaitingUIThread(final Context context) {
        String message;
        message = context.getString(R.string.msau_message_waiting);
        return showWaitingUIThread(context, message);
    }

    /**
     * Shows an indeterminate spinner that touches outside do not close; the caller must dismiss
     * the returned dialog.
     */
    public static ProgressDialog showWaitingUIThread(final Context context, String message) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(message);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        progress.getWindow().getDecorView();
        return progress;
    }

    /**
     * Everything the prompt needs, including this util, goes into the task, which then runs on the
     * main thread.
     */
    @Override
    public final void showTextAuthenticateDialog(String controlUuid, String message, String visualizationLabel, long expireTime, boolean cancelable, final boolean showPinCode, final OnClickListener listener) {
        SocketRequestTask socketRequestTask = new SocketRequestTask(this, controlUuid, message, visualizationLabel, expireTime, cancelable, showPinCode, listener);
        runOnUIThread(socketRequestTask);
    }

    /**
     * docName becomes the listener key in startSignActivity. The try only covers posting; errors
     * thrown later while the runnable runs on the looper are not caught here.
     */
    @Override
    public final void showConfirmAuthenticateAlert(String docName, String title, String message, long expireTime, final OnClickListener callbacks) {
        Runnable runnable = () -> showYesNoAlert(docName, title, message, expireTime, callbacks);
        try {
            runOnUIThread(runnable);
        } catch (Throwable e) {
            Factory.getLogger().error("UiUtils", e);
            e.printStackTrace();
        }
    }

    /**
     * canSignLater is passed to MsauDialogActivity as its cancelable flag.
     */
    @Override
    public final void showAlertDialog(final String title, final String message, final boolean canSignLater, final OnClickListener callbacks) {
        runOnUIThread(() -> showMsauDialog(title, message, canSignLater, callbacks));
    }

    /**
     * base64Signature reaches startSignActivity as signatureControlId, so it is the key under
     * which callbacks are stored.
     */
    @Override
    public final void showAuthenticateErrorAlert(String base64Signature, final String title, final String message, long expireTime, final OnClickListener callbacks) {
        Runnable runnable = () -> showOkAlert(base64Signature, title, message, expireTime, callbacks);
        runOnUIThread(runnable);
    }

    /**
     * Opens the sign activity with Yes/No labels, no PIN entry and no sign-later option.
     */
    public final void showYesNoAlert(String base64Signature, String title, String message, long expireTime, final OnClickListener callbacks) {
        startSignActivity(
                base64Signature,
                title,
                message,
                expireTime,
                false,
                false,
                context.getString(R.string.msau_button_yes),
                context.getString(R.string.msau_button_no),
                callbacks
        );
    }

    /**
     * Same as the overload above, but with no click action.
     */
    public static ErrorDialog showErrorDialogUIThread(Context context, MSAUSDKException e) {
        String message = e.getMessage();
        ErrorDialog errorDialog = new ErrorDialog(context);
        errorDialog.show("", message, false, true, false, R.drawable.close_square_border_msau, null);
        errorDialog.show();
        return errorDialog;
    }

    public static ErrorDialog showErrorDialogUIThread(Context context, String message) {
        ErrorDialog errorDialog = new ErrorDialog(context);
        errorDialog.show("", message, false, true, false, R.drawable.close_square_border_msau, null);
        errorDialog.show();
        return errorDialog;
    }

    /**
     * The caller chooses the title, the image flags, cancelability and the callback; the icon is
     * still the close drawable.
     */
    public static ErrorDialog showErrorDialogUIThread(Context context, String title, String message, boolean Yesimage, boolean cancelable, boolean NoImage, OnClickListener callbacks) {
        ErrorDialog errorDialog = new ErrorDialog(context);
        errorDialog.show(title, message, Yesimage, cancelable, NoImage, R.drawable.close_square_border_msau, callbacks);
        errorDialog.show();
        return errorDialog;
    }

    /**
     * This is the single-button variant: the negative label is passed as null.
     */
    public final void showOkAlert(String base64Signature, final String title, final String message, long expireTime, final OnClickListener callbacks) {
        startSignActivity(
                base64Signature,
                title,
                message,
                expireTime,
                false,
                false,
                context.getString(R.string.msau_button_ok),
                null,
                callbacks);
    }

    /**
     * Opens MsauDialogActivity with a close button. The callback travels through a static field,
     * not the intent, so a later call replaces the callback of a dialog that is still open.
     */
    public final void showMsauDialog(String title, String message, boolean cancelable, OnClickListener callback) {
        Context context = this.context;
        String buttonText = context.getString(R.string.close_msau);

        MsauDialogActivity.dismissListener = callback;

        Intent intent = new Intent(context, MsauDialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", message);
        intent.putExtra("button_text", buttonText);
        intent.putExtra("cancelable", cancelable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Starts SignManagerActivity from the application context, which is why NEW_TASK is set. The
     * listeners map is created on first use, and the callback is stored under signatureControlId,
     * which also travels as listenerUuid so the activity can find it. A null callback stores
     * nothing, and a repeated id overwrites the earlier entry.
     */
    public final void startSignActivity(
            String signatureControlId,
            String subject,
            String message,
            long expireInSeconds,
            boolean showPinCode,
            boolean canSignLater,
            String confirmButtonText,
            String cancelButtonText,
            final OnClickListener callbacks) {
        Intent intent = new Intent(context.getApplicationContext(), SignManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("DIALOG_TITLE", subject);
        intent.putExtra("dialog_expire_time_extra_name", expireInSeconds);
        intent.putExtra("DIALOG_MESSAGE", message);
        intent.putExtra("DIALOG_POSITIVE_BUTTON", confirmButtonText);
        intent.putExtra("DIALOG_NEGATIVE_BUTTON", cancelButtonText);
        intent.putExtra("DIALOG_SHOW_PINCODE", showPinCode);

        if (SignManagerActivity.listeners == null) {
            SignManagerActivity.listeners = new HashMap<>();
        }
        if (callbacks != null) {
            SignManagerActivity.listeners.put(signatureControlId, callbacks);
        }
        intent.putExtra("listenerUuid", signatureControlId);
        intent.putExtra("CAN_SIGN_LATTER_EXTRA_NAME", canSignLater);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Document-signing variant: the message and labels come from resources, PIN entry is always
     * on, and HAVE_DOCUMENT is set. The signature spec is added only when it is a
     * PdfHumanSignatureSpec. Signers are copied into an ArrayList, which putStringArrayListExtra
     * requires, and only when the list is non-empty. Listener storage works as in
     * startSignActivity, keyed by listenerUuid.
     */
    public final void showSignManagerDialog(
            Object pdfHumanSignatureSpec,
            String title,
            long expireIn,
            PhysicalSignImageLocation physicalSignImageLocation,
            boolean saveSign,
            List<String> signers,
            String listenerUuid,
            final OnClickListener callbacks) {
        Intent intent = new Intent(context.getApplicationContext(), SignManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if (pdfHumanSignatureSpec != null && pdfHumanSignatureSpec instanceof PdfHumanSignatureSpec) {
            intent.putExtra("HUMAN_SIGNATURE_EXTRA", (PdfHumanSignatureSpec) pdfHumanSignatureSpec);
        }
        intent.putExtra("DIALOG_TITLE", title);
        intent.putExtra("dialog_expire_time_extra_name", expireIn);
        intent.putExtra("DIALOG_MESSAGE", context.getString(R.string.to_sign_document_view_it_after_entering_pin_code_msau));
        intent.putExtra("DIALOG_POSITIVE_BUTTON", context.getString(R.string.sign_document_msau));
        intent.putExtra("DIALOG_NEGATIVE_BUTTON", context.getString(R.string.reject_request_msau));
        intent.putExtra("DIALOG_SHOW_PINCODE", true);
        intent.putExtra("HUMAN_SIGNATURE_FIXED_LOCATION", physicalSignImageLocation);
        intent.putExtra("CAN_SIGN_LATTER_EXTRA_NAME", saveSign);
        if (signers != null && !signers.isEmpty()) {
            intent.putStringArrayListExtra("previousSigners", new ArrayList<>(signers));
        }
        intent.putExtra("HAVE_DOCUMENT_EXTRA_NAME", true);

        if (SignManagerActivity.listeners == null) {
            SignManagerActivity.listeners = new HashMap<>();
        }
        if (callbacks != null) {
            SignManagerActivity.listeners.put(listenerUuid, callbacks);
        }
        intent.putExtra("listenerUuid", listenerUuid);

        context.getApplicationContext().startActivity(intent);
    }

    /**
     * On the main thread this calls showSignManagerDialog, with canSignLater arriving as saveSign
     * and signatureControlId as the listener key.
     */
    @Override
    public final void showFileAuthenticateDialog(
            String signatureControlId,
            String subject,
            List<String> signers,
            PhysicalSignImageLocation physicalSignImageLocation,
            Object pdfHumanSignatureSpec,
            long expireInSeconds,
            boolean showPinCode,
            boolean canSignLater,
            final OnClickListener callbacks) {

        runOnUIThread(() ->
                showSignManagerDialog(pdfHumanSignatureSpec,
                        subject,
                        expireInSeconds,
                        physicalSignImageLocation,
                        canSignLater,
                        signers,
                        signatureControlId,
                        callbacks)
        );
    }

}
