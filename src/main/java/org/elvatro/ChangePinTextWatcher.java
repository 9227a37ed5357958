/*
 * Recolors the PIN rule labels of ChangePinCodeActivity on every text change, using the activity's
 * PIN policy. onTextChanged reads the new PIN field, asks the policy for the list of violated
 * rules, and paints each rule label gray when its error is reported or in the theme's button color
 * otherwise. The text color and the ViewTintHelper tint of a label are set together with the same
 * color. The match rule compares the new and confirm fields directly. The other two TextWatcher
 * callbacks do nothing.
 */
package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;

public final class ChangePinTextWatcher implements TextWatcher {
  public final ChangePinCodeActivity activity;

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // The PIN is read from newPinCodeEditText rather than from the charSequence argument, so the
    // result does not depend on which field reported the change. It is trimmed first, so "  12 "
    // yields the chars '1','2' and a length of 2, and getChars copies exactly that range.
    int lengths = this.activity.binding.newPinCodeEditText.getText().toString().trim().length();
    char[] pinChars = new char[lengths];
    this.activity.binding.newPinCodeEditText.getText().toString().trim().getChars(0, lengths, pinChars, 0);
    // The returned list may hold several error types at once; each rule below checks for its own
    // type independently.
    List<MSAUExceptionType> errors =
        this.activity
            .pincodePolicy
            .getPincodePolicyType()
            .getInvalidPincodeExceptionTypes(
                pinChars);
    if (errors.contains(MSAUExceptionType.PINCODE_LEN_NOT_VALID)) {
      TextView rule = this.activity.binding.limitationLength;
      rule.setTextColor(
          this.activity.getResources().getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
      ViewTintHelper.applyTint(
          rule,
          this.activity
              .getResources()
              .getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
    } else {
      TextView rule = this.activity.binding.limitationLength;
      rule.setTextColor(
          this.activity.getResources().getColor(this.activity.theme.buttonBackgroundColor));
      ViewTintHelper.applyTint(
          rule,
          this.activity.getResources().getColor(this.activity.theme.buttonBackgroundColor));
    }

    // The first two branches need the policy both to require the rule and to report its error. The
    // symbol branch grays both the alphanumeric and the symbols labels, and the last branch gives
    // both the theme color.
    if (this.activity
        .pincodePolicy
        .getPincodePolicyType()
        .isAlphaNumericRequired() && errors.contains(MSAUExceptionType.PINCODE_ALPHANUMERIC_NOT_VALID)) {
      TextView rule = this.activity.binding.alphaNumericRule;
      rule.setTextColor(
          this.activity.getResources().getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
      ViewTintHelper.applyTint(
          rule,
          this.activity
              .getResources()
              .getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
    } else if (this.activity
            .pincodePolicy
            .getPincodePolicyType()
            .isSymbolRequired()
        && errors.contains(MSAUExceptionType.PINCODE_SYMBOL_NOT_VALID)) {
      TextView rule = this.activity.binding.alphaNumericRule;
      rule.setTextColor(
          this.activity.getResources().getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
      ViewTintHelper.applyTint(
          rule,
          this.activity
              .getResources()
              .getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
      rule = this.activity.binding.symbols;
      rule.setTextColor(
          this.activity.getResources().getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
      ViewTintHelper.applyTint(
          rule,
          this.activity
              .getResources()
              .getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
    } else {
      TextView rule = this.activity.binding.alphaNumericRule;
      rule.setTextColor(
          this.activity.getResources().getColor(this.activity.theme.buttonBackgroundColor));
      ViewTintHelper.applyTint(
          rule,
          this.activity.getResources().getColor(this.activity.theme.buttonBackgroundColor));
      rule = this.activity.binding.symbols;
      rule.setTextColor(
          this.activity.getResources().getColor(this.activity.theme.buttonBackgroundColor));
      ViewTintHelper.applyTint(
          rule,
          this.activity.getResources().getColor(this.activity.theme.buttonBackgroundColor));
    }

    // This compares the two fields as returned by getEditTextCharArray, using Arrays.equals so the
    // contents decide the match, not array identity.
    if (Arrays.equals(
            AndroidUIUtil.getEditTextCharArray(this.activity.binding.newPinCodeEditText),
            AndroidUIUtil.getEditTextCharArray(this.activity.binding.confirmPinCodeEditText))) {
      TextView rule = this.activity.binding.matchRule;
      rule.setTextColor(
          this.activity.getResources().getColor(this.activity.theme.buttonBackgroundColor));
      ViewTintHelper.applyTint(
          rule,
          this.activity.getResources().getColor(this.activity.theme.buttonBackgroundColor));
    } else {
      TextView rule = this.activity.binding.matchRule;
      rule.setTextColor(
          this.activity.getResources().getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
      ViewTintHelper.applyTint(
          rule,
          this.activity
              .getResources()
              .getColor(org.elvatro.mss.msau.sdk.android.R.color.gray_msau));
    }
  }

  @Override
  public final void afterTextChanged(Editable editable) {}

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

  public ChangePinTextWatcher(ChangePinCodeActivity activity) {
    this.activity = activity;
  }
}
