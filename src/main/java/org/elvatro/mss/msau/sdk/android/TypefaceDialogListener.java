/*
 * Applies a font loaded from the app's assets to an AlertDialog's buttons, PIN field, message and
 * title once the dialog is shown. Views are looked up on the dialog held here, not on the
 * DialogInterface argument, and any view that is absent is skipped.
 */
package org.elvatro.mss.msau.sdk.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

public final class TypefaceDialogListener implements DialogInterface.OnShowListener {

    public final Context context;
    public final AlertDialog dialog;

    public TypefaceDialogListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Stays null if loading fails, for example when the path in msau_message_font_path names
        // no asset.
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    context.getString(R.string.msau_message_font_path));
        } catch (Exception e) {
            // the default typeface is kept when the font asset cannot be loaded
        }
        try {
            // The buttons and PIN field get setTypeface even when the typeface is null, while the
            // message and title below are only changed when a font was actually loaded.
            TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null)
                positiveButton.setTypeface(typeface);
            TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null)
                negativeButton.setTypeface(typeface);
            TextView neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (neutralButton != null)
                neutralButton.setTypeface(typeface);
            // Only dialogs whose layout contains pincodeEditText have this view; in any other
            // dialog findViewById returns null and the step is skipped.
            EditText pinCodeEditText = dialog.findViewById(R.id.pincodeEditText);
            if (pinCodeEditText != null)
                pinCodeEditText.setTypeface(typeface);
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && typeface != null)
                message.setTypeface(typeface);
            TextView titleTv = dialog.findViewById(android.R.id.title);
            if (titleTv != null && typeface != null)
                titleTv.setTypeface(typeface);


        } catch (Exception e) {
            // views that cannot be restyled are left as they are
        }
    }
}
