/*
 * Keeps the login button's enabled state in step with a text field of LoginActivity: any non-empty
 * text enables it and empty text disables it.
 */
package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;

public final class LoginInputWatcher implements TextWatcher {

    @NonNull
    public final LoginActivity activity;

    public LoginInputWatcher(@NonNull final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after every edit. Deleting the last character gives length 0 and disables the
        // button; typing one character enables it again.
        if (s.length() > 0)
            activity.binding.button.enable();
        else
            activity.binding.button.disable();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
