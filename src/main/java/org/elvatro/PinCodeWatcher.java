/*
 * Gives live feedback for SetPinCodeActivity's PIN rules. On each text change, the trimmed text is
 * checked against the activity's pincodePolicy. Each rule label gets the button colour when met
 * and gray when not.
 */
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
        // Leading and trailing whitespace is dropped before checking, so "12 " is judged as "12".
        int length = charSequence.toString().trim().length();
        char[] pin = new char[length];
        charSequence.toString().trim().getChars(0, length, pin, 0);
        // Only membership in the returned list matters below, not its order or count.
        List<MSAUExceptionType> invalidPincodeExceptionTypes = this.activity.pincodePolicy.getPincodePolicyType().getInvalidPincodeExceptionTypes(pin);
        if (invalidPincodeExceptionTypes.contains(MSAUExceptionType.PINCODE_LEN_NOT_VALID)) {
            SetPinCodeActivity.applyGrayColor(this.activity, this.activity.binding.limitationLength);
        } else {
            SetPinCodeActivity.applyButtonColor(this.activity, this.activity.binding.limitationLength);
        }
        // When the policy requires an alphanumeric mix and it is missing, only the characters
        // label turns gray and includesSymbols is left as it was. Otherwise, a required but
        // missing symbol grays both labels, and every other case colours both.
        if (this.activity.pincodePolicy.getPincodePolicyType().isAlphaNumericRequired() && invalidPincodeExceptionTypes.contains(MSAUExceptionType.PINCODE_ALPHANUMERIC_NOT_VALID)) {
            SetPinCodeActivity.applyGrayColor(this.activity, this.activity.binding.limitationCharactersTextview);
        } else if (!this.activity.pincodePolicy.getPincodePolicyType().isSymbolRequired() || !invalidPincodeExceptionTypes.contains(MSAUExceptionType.PINCODE_SYMBOL_NOT_VALID)) {
            SetPinCodeActivity.applyButtonColor(this.activity, this.activity.binding.limitationCharactersTextview);
            SetPinCodeActivity.applyButtonColor(this.activity, this.activity.binding.includesSymbols);
        } else {
            SetPinCodeActivity.applyGrayColor(this.activity, this.activity.binding.limitationCharactersTextview);
            SetPinCodeActivity.applyGrayColor(this.activity, this.activity.binding.includesSymbols);
        }
        // The repeat check reads both fields' full current contents by value, whichever field
        // fired this change.
        if (Arrays.equals(AndroidUIUtil.getEditTextCharArray(this.activity.binding.pinInput), AndroidUIUtil.getEditTextCharArray(this.activity.binding.pinCodeConfirmEt))) {
            SetPinCodeActivity.applyButtonColor(this.activity, this.activity.binding.samenessOfRepeating);
        } else {
            SetPinCodeActivity.applyGrayColor(this.activity, this.activity.binding.samenessOfRepeating);
        }
    }
}
