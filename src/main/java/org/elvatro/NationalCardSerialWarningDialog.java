/*
 * Dialog that warns about a national card serial and reports whether the user accepted it. The
 * constructor inflates and binds the layout and sets up the window; showWarning then shows the
 * serial and wires the two buttons. Each button dismisses the dialog before passing an
 * OK_PERFORMED or CANCEL_PERFORMED result to the listener. A cancel through the dialog being
 * cancelable dismisses it without calling the listener, since only the buttons call it.
 */
package org.elvatro;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public final class NationalCardSerialWarningDialog extends Dialog {
  public final NationalCardSerialWarningBinding binding;

  /**
   * Must be called after construction; until then the cancel and ok buttons have no listeners.
   * Calling it again replaces both listeners.
   */
  public final void showWarning(String serial, IUIUtil.OnClickListener listener) {
    this.binding.serial.setText((CharSequence) serial);
    this.binding
        .cancel
        .setOnClickListener(view -> onCancelClicked(listener, view));
    this.binding
        .ok
        .setOnClickListener(view -> onOkClicked(listener, view));
  }

  public final void onOkClicked(IUIUtil.OnClickListener it, View widget) {
    this.dismiss();
    it.onResult(new DialogResult(UserDialogActionType.OK_PERFORMED, null));
  }

  public final void onCancelClicked(IUIUtil.OnClickListener it, View widget) {
    this.dismiss();
    it.onResult(new DialogResult(UserDialogActionType.CANCEL_PERFORMED, null));
  }

  // Binds the layout by hand; fails if a required child view is missing.
  public NationalCardSerialWarningDialog(IssueCertInfoFirstStepActivity activity) {
    super(activity);
    View view =
        getLayoutInflater()
            .inflate(R.layout.dialog_national_card_serial_warning_msau, null, false);
    int missingId = R.id.back;
    CustomBackButton back = (CustomBackButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
    if (back != null) {
      missingId = R.id.confirm;
      CustomButton confirm = (CustomButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
      if (confirm != null) {
        missingId = R.id.serial;
        TextView serial = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
        if (serial != null) {
          this.binding =
              new NationalCardSerialWarningBinding((RelativeLayout) view, serial, back, confirm);
          // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView; -1 and -2 size
          // the window MATCH_PARENT wide and WRAP_CONTENT high over a transparent background.
          requestWindowFeature(1);
          if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(-1, -2);
          }
          this.setContentView(this.binding.root);
          this.setCancelable(true);
          return;
        }
      }
    }
    // Reached only when a lookup failed; missingId then holds the ID that was being looked up.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
