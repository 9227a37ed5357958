/*
 * Dialog that offers a national card serial in upper and lower case and reports the chosen form.
 * The constructor builds the views through setupViews, after which showSerials fills both radio
 * buttons and wires the confirm button to the caller's listener. Confirming with one button
 * checked dismisses the dialog and passes the selected text as the result's extra. The back button
 * or a cancel dismisses it without calling the listener.
 */
package org.elvatro;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;

public final class NationalCardSerialConfirmDialog extends Dialog {
  /**
   * Assigned in setupViews, which the constructor calls, so it is set before showSerials or any
   * click handler can run.
   */
  public NationalCardSerialConfirmBinding binding;

  // Binds the layout by hand; fails if a required child view is missing.
  public final void setupViews() {
    View view =
        getLayoutInflater()
            .inflate(R.layout.dialog_national_card_serial_confirm_msau, null, false);
    int missingId = R.id.back;
    CustomBackButton back = (CustomBackButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
    if (back != null) {
      missingId = R.id.confirm;
      CustomButton confirm = (CustomButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
      if (confirm != null) {
        missingId = R.id.lower_case;
        RadioButton lowerCase = (RadioButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
        if (lowerCase != null) {
          missingId = R.id.radio_group;
          RadioGroup radioGroup = (RadioGroup) androidx.camera.core.impl.utils.h_2.o(view, missingId);
          if (radioGroup != null) {
            missingId = R.id.upper_case;
            RadioButton upperCase = (RadioButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (upperCase != null) {
              this.binding =
                  new NationalCardSerialConfirmBinding(
                      (RelativeLayout) view, back, confirm, lowerCase, radioGroup, upperCase);
              // Feature 1 is Window.FEATURE_NO_TITLE and has to be requested before
              // setContentView. ColorDrawable(0) makes the window background transparent, and -1,
              // -2 make the window MATCH_PARENT wide and WRAP_CONTENT high.
              requestWindowFeature(1);
              if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(0));
                getWindow().setLayout(-1, -2);
              }
              setContentView(this.binding.root);
              setCancelable(true);
              this.binding.back.setOnClickListener(this::onCancelClicked);
              return;
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public final void onCancelClicked(View widget) {
    dismiss();
  }

  public final void showSerials(String serials, IUIUtil.OnClickListener listener) {
    try {
      // Example: "ab12Cd" gives "AB12CD" and "ab12cd". If anything here throws, for example on a
      // null serials, the error is logged and the confirm button keeps no listener.
      this.binding.upperCase.setText(serials.toUpperCase());
      this.binding.lowerCase.setText(serials.toLowerCase());
      this.binding.confirm.setOnClickListener(view -> onConfirmClicked(listener, view));
    } catch (Exception ex) {
      Factory.getLogger().error("NationalCardSerialConfirmDialog", ex);
    }
  }

  public final void onConfirmClicked(IUIUtil.OnClickListener it, View widget) {
    // With nothing checked, a short toast (duration 0) asks for a choice and the dialog stays
    // open.
    if (!this.binding.upperCase.isChecked() && !this.binding.lowerCase.isChecked()) {
      Toast.makeText(this.getContext(), this.getContext().getString(org.elvatro.mss.msau.sdk.android.R.string.select_one_of_the_serials_msau), 0).show();
    } else {
      this.dismiss();
      // Both constructor arguments are null; only the extra carries data. The choice is read from
      // the radio group's checked ID, so the upper case text is used only when its button is the
      // checked one.
      DialogResult result = new DialogResult(null, null);
      if (this.binding.radioGroup.getCheckedRadioButtonId() == this.binding.upperCase.getId()) {
        result.setExtra(this.binding.upperCase.getText().toString());
      } else {
        result.setExtra(this.binding.lowerCase.getText().toString());
      }

      it.onResult(result);
    }
  }

  public NationalCardSerialConfirmDialog(IssueCertInfoFirstStepActivity activity) {
    super(activity);
    this.setupViews();
  }
}
