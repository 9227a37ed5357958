/*
 * Checks an int against inclusive bounds: 12 in 1..12 is valid, while 13 gives an invalid result
 * carrying errorMsg.
 */
package org.elvatro;

public abstract class RangeValidator {
    public static ValidationResult validateRange(int value, int min, int max, String errorMsg) {
        try {
            if (value >= min && value <= max) {
                // A valid result carries a null message.
                return new ValidationResult(true, null);
            } else {
                return new ValidationResult(false, errorMsg);
            }
        } catch (NumberFormatException e) {
            return new ValidationResult(false, "لطفا فقط عدد وارد کنید");
        }
    }
}
