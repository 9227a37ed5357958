package org.elvatro;

public abstract class IdentifierClassifier {

    /**
     * Classifies an identifier by its format:
     * 5: null or blank
     * 1: ten digits, or a digit, an uppercase letter and eight digits
     * 2: any other all-digit value
     * 3: a digit, a lowercase letter and eight digits
     * 4: anything else
     */
    public static int classify(String identifier) {

        // Only the blank check trims. " 123" is therefore neither all digits nor a pattern match,
        // and returns 4.
        if (identifier == null || identifier.trim().isEmpty()) {
            return 5;
        }

        if (identifier.matches("^\\d+$")) {
            if (identifier.length() == 10)
                return 1;
            else
                return 2;
        } else {
            if (identifier.matches("^\\d[A-Z]\\d{8}$"))
                return 1;
            else if (identifier.matches("^\\d[a-z]\\d{8}$"))
                return 3;
            else
                return 4;
        }
    }
}
