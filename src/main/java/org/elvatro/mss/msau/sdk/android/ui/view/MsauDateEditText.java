/*
 * Date field that shows typed digits inside the mask 0000/00/00 and keeps only the digits, as
 * YYYYMMDD, in userInput. onTextInserted maps an insertion in the shown text to a place in
 * userInput and sets cursorIndex. renderMask then rebuilds the shown text from userInput and moves
 * the cursor there. onSelectionChanged keeps the cursor from going past the last entered digit,
 * and the year, month and day getters read fixed slices of userInput.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import org.elvatro.android.persiandatepicker.util.PersianHelper;
import org.elvatro.DateTextWatcher;

public class MsauDateEditText extends TextInputEditText {
	 public String userInput = "";
	 /**
	  * Set true by this class only while it writes its own text, around the mask rebuild and the
	  * focus-loss clear.
	  */
	 public boolean ignoreChanges = false;
	 public int cursorIndex = 0;

	 /**
	  * Maps each position of the ten-character mask to its digit index; the slashes at positions 4
	  * and 7 map to -1.
	  */
	 public final int[] displayToDigit =
				{ 0, 1, 2, 3, -1, 4, 5, -1, 6, 7 };

	 /**
	  * Inverse of displayToDigit: maps digit index 0 to 7 to its position in the mask.
	  */
	 public final int[] digitPositions =
				{ 0, 1, 2, 3,5,6,8,9};


	public MsauDateEditText(@NonNull Context context) {
		super(context, null);
		init();
	}

	public MsauDateEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public final void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER);

		// With no digits entered, gaining focus shows the empty mask and losing focus blanks the
		// field.
		setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				if (userInput.isEmpty()) {
					renderMask();
				}
			} else {
				if (userInput.isEmpty()) {
					ignoreChanges = true;
					setText("");
					ignoreChanges = false;
				}
			}
		});

		this.addTextChangedListener(new DateTextWatcher(this));
	}

	public int getYear() {
		if (userInput.length() >= 4) {
			return Integer.parseInt(userInput.substring(0, 4));
		}
		return -1;
	}

	public int getMonth() {
		if (userInput.length() >= 6) {
			return Integer.parseInt(userInput.substring(4, 6));
		}
		return -1;
	}

	public int getDay() {
		if (userInput.length() == 8) {
			return Integer.parseInt(userInput.substring(6, 8));
		}
		return -1;
	}

	public String getRawDate() {
		if (userInput.length() == 8) {
			return getText().toString();
		}
		return null;
	}

	@Override
	public final void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);

		if (userInput == null) return;

		int allowedMax = 0;

		// Determine max allowed cursor position
		if (userInput.length() > 0) {
			// Example: four digits give lastDigitPos 3 and allowedMax 4, which is bumped to 5 past
			// the slash; eight digits give 10.
			int lastDigitPos = digitPositions[userInput.length() - 1];
			allowedMax = lastDigitPos + 1;

			// Step past a slash
			if (allowedMax == 4 || allowedMax == 7) {
				allowedMax += 1;
			}
		}

		if (selStart > allowedMax || selEnd > allowedMax) {
			setSelection(Math.min(allowedMax, 10));
		}
	}


	public void setUserInput(String userInput) {
		this.userInput = PersianHelper.toEnglishNumber(userInput);
	}

	 public static void onTextInserted(MsauDateEditText editText, CharSequence s, int start, int count) {
		 if (count <= 0) return;

		 String input = s.subSequence(start, start + count).toString();
		 input = input.replaceAll("\\P{Nd}", ""); // remove any non-digit

		 if (input.isEmpty()) return; // Exit immediately if no valid digits

		 int insertIndex = editText.userInput.length();

		 // Walks left from the insertion point to the nearest digit slot. Example: start 4 is a
		 // slash, so i reaches 3 and insertIndex becomes 3 + 1 = 4; start 5 maps straight to 4. A
		 // start past the mask skips down to position 9, giving 8.
		 for (int i = start; i >= 0; i--) {
			 if (i >= editText.displayToDigit.length) continue;
			 int mapped = editText.displayToDigit[i];
			 if (mapped != -1) {
				 if (start == 0) {
					 insertIndex = 0;
				 } else {
					 insertIndex = mapped + (i < start ? 1 : 0);
				 }
				 break;
			 }
		 }

		 StringBuilder sb = new StringBuilder(editText.userInput);
		 sb.insert(Math.min(insertIndex, editText.userInput.length()), input);
		 editText.setUserInput(sb.toString());

		 // Digits beyond the eighth are cut off at the end.
		 if (editText.userInput.length() > 8) {
			 editText.setUserInput(editText.userInput.substring(0, 8));
		 }

		 int lastDigitIndex = insertIndex + input.length() - 1;
		 lastDigitIndex = Math.min(lastDigitIndex, 7);
		 // Example: one digit at insertIndex 4 gives lastDigitIndex 4 and a cursor of 5 + 1 = 6.
		 editText.cursorIndex = editText.digitPositions[lastDigitIndex] + 1;
	 }

	 public final void renderMask() {
		 ignoreChanges = true;

		 char[] maskChars = "0000/00/00".toCharArray();
		 for (int i = 0; i < userInput.length(); i++) {
			 maskChars[digitPositions[i]] = userInput.charAt(i);
		 }

		 String display = new String(maskChars);
		 SpannableString spannable = new SpannableString(display);

		 int baseColor = Color.LTGRAY;
		 int inputColor = Color.BLACK;

		 // Step 1: Make all characters gray
		 spannable.setSpan(new ForegroundColorSpan(baseColor), 0, display.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		 // Step 2: Highlight only entered digits
		 for (int i = 0; i < userInput.length(); i++) {
			 int pos = digitPositions[i];
			 spannable.setSpan(new ForegroundColorSpan(inputColor), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 }

		 // Step 2.5: Keep slashes black
		 spannable.setSpan(new ForegroundColorSpan(inputColor), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // first /
		 spannable.setSpan(new ForegroundColorSpan(inputColor), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // second /

		 // Step 3: Apply to editText display
		 setText(spannable, TextView.BufferType.SPANNABLE);

		 // Step 4: Fix cursor + skip slashes
		 if (cursorIndex == 4 || cursorIndex == 7) cursorIndex++;
		 // By this point cursorIndex has been moved past any slash (4 becomes 5, 7 becomes 8), and
		 // it is capped at the mask length of 10.
		 setSelection(Math.min(cursorIndex, display.length()));

		 ignoreChanges = false;
	 }
 }
