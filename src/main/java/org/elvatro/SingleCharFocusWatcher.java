/*
 * Moves focus to a given next field once the watched field holds exactly one character; with a
 * null next field it does nothing.
 */
package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class SingleCharFocusWatcher implements TextWatcher {
    public final EditText nextField;

    public SingleCharFocusWatcher(EditText editText) {
        this.nextField = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        EditText editText = this.nextField;
        // Checked after the edit, so pasting two or more characters, or clearing the field, leaves
        // focus where it is.
        if (editText != null && text.length() == 1) {
            editText.requestFocus();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
