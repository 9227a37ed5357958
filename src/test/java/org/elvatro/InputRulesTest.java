/*
 * Unit tests for the serial classifier's codes and the inclusive range validator, with no Android
 * runtime needed.
 */
package org.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the first identity step applies to the national card serial and the birth date. */
public class InputRulesTest {

    @Test
    public void cardSerialIsClassifiedByItsFormat() {
        // Ten characters with a digit or an uppercase letter second map to 1; nine digits to 2; a
        // lowercase letter to 3; two letters or a leading space to 4; blank or null to 5.
        assertEquals(1, IdentifierClassifier.classify("0012345678"));
        assertEquals(1, IdentifierClassifier.classify("1A23456789"));
        assertEquals(2, IdentifierClassifier.classify("123456789"));
        assertEquals(3, IdentifierClassifier.classify("1a23456789"));
        assertEquals(4, IdentifierClassifier.classify("1AB3456789"));
        assertEquals(4, IdentifierClassifier.classify(" 0012345678"));
        assertEquals(5, IdentifierClassifier.classify("  "));
        assertEquals(5, IdentifierClassifier.classify(null));
    }

    @Test
    public void rangeBoundsAreInclusive() {
        // Both bounds pass, 1404 fails one above the top, and the error message is exactly the
        // label passed in; a valid result has none.
        ValidationResult low = RangeValidator.validateRange(1300, 1300, 1403, "year");
        assertTrue(low.valid);
        assertNull(low.errorMessage);
        assertTrue(RangeValidator.validateRange(1403, 1300, 1403, "year").valid);
        ValidationResult above = RangeValidator.validateRange(1404, 1300, 1403, "year");
        assertFalse(above.valid);
        assertEquals("year", above.errorMessage);
        assertFalse(RangeValidator.validateRange(0, 1, 12, "month").valid);
    }
}
