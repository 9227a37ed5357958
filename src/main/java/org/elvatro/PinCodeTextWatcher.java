/*
 * Recolours the activity's sameness indicator after every text change. It uses the button colour
 * when the PIN field and the confirmation field hold identical characters, and the gray colour
 * otherwise. The change arguments are ignored and both fields are reread, so it behaves the same
 * whichever field it is attached to.
 */
package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Arrays;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;

public final class PinCodeTextWatcher implements TextWatcher {
    public final SetPinCodeActivity activity;

    public PinCodeTextWatcher(SetPinCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final char[] pin = AndroidUIUtil.getEditTextCharArray(activity.binding.pinInput);
        final char[] confirm = AndroidUIUtil.getEditTextCharArray(activity.binding.pinCodeConfirmEt);
        // Arrays.equals compares the lengths and then each char. It also treats two null arrays as
        // equal.
        if (Arrays.equals(pin, confirm)) {
            SetPinCodeActivity.applyButtonColor(activity, activity.binding.samenessOfRepeating);
        } else {
            SetPinCodeActivity.applyGrayColor(activity, activity.binding.samenessOfRepeating);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
