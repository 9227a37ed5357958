package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;

/**
 * Enables the get-code button while the phone number field holds text; the number itself is
 * checked when the code is requested.
 */
public final class PhoneNumberTextWatcher implements TextWatcher {

    public final PhoneNumberActivity activity;

    public PhoneNumberTextWatcher(PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0)
            activity.binding.getCodeRegister.enable();
        else
            activity.binding.getCodeRegister.disable();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
