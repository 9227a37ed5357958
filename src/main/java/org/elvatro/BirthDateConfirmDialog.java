/*
 * Shows a dialog with the birth date from an IssueCertInfo and reports the user's choice through a
 * callback. The constructor inflates the layout, requires the back button, date text and confirm
 * button, and stores them in a binding. showBirthDate must then be called to fill the text and
 * attach both click handlers. Each button dismisses the dialog and then sends a DialogResult:
 * OK_PERFORMED for confirm, CANCEL_PERFORMED for back.
 */
package org.elvatro;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.impl.utils.h_2;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public final class BirthDateConfirmDialog extends Dialog {
    /**
     * Assigned only when all three views are found; otherwise the constructor throws before
     * assigning it.
     */
    public final BirthDateConfirmBinding binding;

    public BirthDateConfirmDialog(IssueCertInfoFirstStepActivity activity) {
        super(activity);
        View view = getLayoutInflater().inflate(R.layout.dialog_birth_date_confirm_msau, null, false);
        // id is updated before each lookup, so when one comes back null the error below names that
        // view.
        int id = R.id.back;
        CustomBackButton backButton = (CustomBackButton) h_2.o(view, id);
        if (backButton != null) {
            id = R.id.birth_date_tv;
            TextView birthDateView = (TextView) h_2.o(view, id);
            if (birthDateView != null) {
                id = R.id.confirm;
                CustomButton confirmButton = (CustomButton) h_2.o(view, id);
                if (confirmButton != null) {
                    this.binding = new BirthDateConfirmBinding((RelativeLayout) view, birthDateView, backButton, confirmButton);
                    // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
                    // setContentView.
                    this.requestWindowFeature(1);
                    if (this.getWindow() != null) {
                        // A transparent background with MATCH_PARENT width and WRAP_CONTENT height
                        // shows only the inflated layout, spanning the screen width.
                        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        this.getWindow().setLayout(-1, -2);
                    }
                    this.setContentView(binding.root);
                    this.setCancelable(true);
                    return;
                }
            }
        }
        // Reached only after a lookup returned null; id still holds that lookup's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void showBirthDate(IssueCertInfo certInfo, final IUIUtil.OnClickListener onClickListener) {
        try {
            // Parts are not padded: year 1370, month 5 and day 9 give "1370 / 5 / 9".
            String birthDate = String.valueOf(certInfo.getBirthYear()) + " / " + String.valueOf(certInfo.getBirthMonth()) + " / " + String.valueOf(certInfo.getBirthDayOfMonth());
            SpannableString spannableString = new SpannableString(birthDate);
            // The whole text is set to black first, and the loop then turns only the slashes gray,
            // at indices 5 and 9 in "1370 / 5 / 9".
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, birthDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            for (int i = 0; i < birthDate.length(); i++) {
                if (birthDate.charAt(i) == '/') {
                    spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            binding.birthDateText.setText(spannableString);
            // Listeners are set again on each call and replace earlier ones, so only the latest
            // onClickListener is notified.
            binding.confirmButton.setOnClickListener(v -> onConfirmClicked(onClickListener, v));
            binding.backButton.setOnClickListener(v -> onBackClicked(onClickListener, v));
        } catch (Exception e) {
            Factory.getLogger().error("BirthDateConfirmDialog", e);
        }
    }

    public void onBackClicked(IUIUtil.OnClickListener onClickListener, View view) {
        dismiss();
        onClickListener.onResult(new DialogResult(UserDialogActionType.CANCEL_PERFORMED, null));
    }

    public void onConfirmClicked(IUIUtil.OnClickListener onClickListener, View view) {
        dismiss();
        onClickListener.onResult(new DialogResult(UserDialogActionType.OK_PERFORMED, null));
    }
}
