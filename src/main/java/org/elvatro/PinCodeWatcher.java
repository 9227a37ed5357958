package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Arrays;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;

public final class PinCodeWatcher implements TextWatcher {
    public final SetPinCodeActivity activity;

    public PinCodeWatcher(SetPinCodeActivity setPinCodeActivity) {
        this.activity = setPinCodeActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The rules are re-checked on every change, against the trimmed text copied into a char
        // array.
        int length = charSequence.toString().trim().length();
        char[] pin = new char[length];
        charSequence.toString().trim().getChars(0, length, pin, 0);
        List<MSAUExceptionType> invalidPincodeExceptionTypes = this.activity.pincodeConfig.getPincodePolicyType().getInvalidPincodeExceptionTypes(pin);
        if (invalidPincodeExceptionTypes.contains(MSAUExceptionType.PINCODE_LEN_NOT_VALID)) {
            // A failed length rule is marked failed. Any other result marks it passed.
            SetPinCodeActivity.markRuleFailed(this.activity, this.activity.binding.lengthRule);
        } else {
            SetPinCodeActivity.markRulePassed(this.activity, this.activity.binding.lengthRule);
        }
        // When alphanumerics are required and missing, only the character rule fails. The symbol
        // rule keeps its last state.
        if (this.activity.pincodeConfig.getPincodePolicyType().isAlphaNumericRequired() && invalidPincodeExceptionTypes.contains(MSAUExceptionType.PINCODE_ALPHANUMERIC_NOT_VALID)) {
            SetPinCodeActivity.markRuleFailed(this.activity, this.activity.binding.characterRule);
        } else if (!this.activity.pincodeConfig.getPincodePolicyType().isSymbolRequired() || !invalidPincodeExceptionTypes.contains(MSAUExceptionType.PINCODE_SYMBOL_NOT_VALID)) {
            SetPinCodeActivity.markRulePassed(this.activity, this.activity.binding.characterRule);
            SetPinCodeActivity.markRulePassed(this.activity, this.activity.binding.symbolRule);
        } else {
            SetPinCodeActivity.markRuleFailed(this.activity, this.activity.binding.characterRule);
            SetPinCodeActivity.markRuleFailed(this.activity, this.activity.binding.symbolRule);
        }
        // Both inputs are compared in full, whichever one changed, so editing either field updates
        // the match rule.
        if (Arrays.equals(AndroidUIUtil.getEditTextCharArray(this.activity.binding.pinInput), AndroidUIUtil.getEditTextCharArray(this.activity.binding.pinConfirmInput))) {
            SetPinCodeActivity.markRulePassed(this.activity, this.activity.binding.pinMatchRule);
        } else {
            SetPinCodeActivity.markRuleFailed(this.activity, this.activity.binding.pinMatchRule);
        }
    }
}
