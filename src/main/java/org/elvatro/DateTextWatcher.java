/*
 * Keeps the digits typed into a MsauDateEditText in its userInput and lets the field redraw its
 * date mask around them. Removals are handled in beforeTextChanged, while the old text and the
 * display-to-digit map still agree. Insertions go to MsauDateEditText.onTextInserted, and
 * afterTextChanged calls renderMask. Nothing runs while ignoreChanges is set.
 */
package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;

import org.elvatro.mss.msau.sdk.android.ui.view.MsauDateEditText;

public final class DateTextWatcher implements TextWatcher {
    public final MsauDateEditText editText;

    public DateTextWatcher(MsauDateEditText msauDateEditText) {
        editText = msauDateEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        MsauDateEditText dateEditText = editText;
        // count is the number of characters about to be replaced, so pure insertions, with count
        // 0, skip this branch.
        if (!dateEditText.ignoreChanges && count > 0) {
            // A lone '/' is part of the mask, so deleting it removes the nearest digit to its
            // left.
            if (count == 1 && charSequence.charAt(start) == '/') {
                int digitIndex = -1;
                // displayToDigit maps a display index to a userInput index, or to -1 for a mask
                // character, so the first entry that is not -1, scanning left, is that digit.
                for (int i = start - 1; i >= 0; i--) {
                    int idx = dateEditText.displayToDigit[i];
                    if (idx != -1) {
                        digitIndex = idx;
                        break;
                    }
                }
                if (digitIndex != -1 && digitIndex < dateEditText.userInput.length()) {
                    StringBuilder sb = new StringBuilder(dateEditText.userInput);
                    sb.deleteCharAt(digitIndex);
                    dateEditText.setUserInput(sb.toString());
                    dateEditText.cursorIndex = dateEditText.digitPositions[digitIndex];
                }
            } else {
                int firstDigit = -1;
                int digitCount = 0;
                // Mask characters are skipped, and the delete below treats the range's digits as
                // contiguous: two mapped digits starting at index 2 remove indices 2 and 3.
                for (int i = start; i < start + count; i++) {
                    if (i < dateEditText.displayToDigit.length) {
                        int pos = dateEditText.displayToDigit[i];
                        if (pos != -1) {
                            if (firstDigit == -1) {
                                firstDigit = pos;
                            }
                            digitCount++;
                        }
                    }
                }
                if (firstDigit != -1 && firstDigit < dateEditText.userInput.length()) {
                    int end = Math.min(firstDigit + digitCount, dateEditText.userInput.length());
                    StringBuilder sb = new StringBuilder(dateEditText.userInput);
                    sb.delete(firstDigit, end);
                    dateEditText.setUserInput(sb.toString());
                    // The cursor goes just after the display position of the last kept digit, or
                    // to 0 when the first digit was removed.
                    dateEditText.cursorIndex = firstDigit > 0 ? dateEditText.digitPositions[firstDigit - 1] + 1 : 0;
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        MsauDateEditText dateEditText = editText;
        if (!dateEditText.ignoreChanges) {
            MsauDateEditText.onTextInserted(dateEditText, charSequence, start, count);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        MsauDateEditText dateEditText = editText;
        // An empty field without focus is left unmasked.
        if (!dateEditText.ignoreChanges && (dateEditText.hasFocus() || !dateEditText.userInput.isEmpty())) {
            editText.renderMask();
        }
    }
}
