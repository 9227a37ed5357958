/*
 * Clears a TextInputLayout's error as soon as its text changes; the before and after callbacks do
 * nothing.
 */
package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class ErrorClearingWatcher implements TextWatcher {
    public final TextInputLayout textInputLayout;

    public ErrorClearingWatcher(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Disabling error mode as well as clearing the message also drops the space the layout
        // reserves for the error line.
        this.textInputLayout.setError(null);
        this.textInputLayout.setErrorEnabled(false);
    }
}
