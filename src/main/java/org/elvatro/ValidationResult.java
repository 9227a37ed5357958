/*
 * Pairs a validity flag with an error message, which RangeValidator leaves null when the value is
 * valid.
 */
package org.elvatro;

public final class ValidationResult {
    public final boolean valid;
    public final String errorMessage;

    public ValidationResult(boolean valid, String errorMessage) {
        this.valid = valid;
        this.errorMessage = errorMessage;
    }
}
