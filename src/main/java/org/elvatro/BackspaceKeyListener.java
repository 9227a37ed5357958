/*
 * Steps focus backwards through a row of single-character fields. When delete is pressed in an
 * empty field other than one_et, the previous field is cleared and gets focus.
 */
package org.elvatro;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.elvatro.mss.msau.sdk.android.R;

public final class BackspaceKeyListener implements View.OnKeyListener {
    public final EditText currentField;
    public final EditText previousField;

    public BackspaceKeyListener(EditText currentField, EditText previousField) {
        this.currentField = currentField;
        this.previousField = previousField;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 67 is KeyEvent.KEYCODE_DEL
        if (keyCode == 67) {
            // Every delete event, down or up, first selects the current text, so a delete in a
            // filled field removes all of it.
            this.currentField.selectAll();
        }
        // Only a delete of that action in an empty field other than one_et is consumed; anything
        // else returns false, so the field handles the key normally.
        if (keyEvent.getAction() != 0 || keyCode != 67 || this.currentField.getId() == R.id.one_et || !this.currentField.getText().toString().isEmpty()) {
            return false;
        }
        EditText editText = this.previousField;
        // With no previous field the event is still consumed, but nothing moves.
        if (editText != null) {
            editText.setText(null);
            this.previousField.requestFocus();
        }
        return true;
    }
}
