/*
 * Checks that ErrorCode constants and their numbers map both ways: 4001 and 0 resolve to known
 * constants, an unlisted number gives null, and each constant's number is unique and resolves back
 * to it.
 */
package org.elvatro.mss.msau.sdk.network.dto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The servers' error codes the SDK maps back to its errors. */
public class ErrorCodeTest {

    @Test
    public void codesMapBackOneToOne() {
        assertEquals(4001, ErrorCode.DISPATCHER_JWT_EXPIRED.getCodeValue());
        assertEquals(ErrorCode.DISPATCHER_JWT_EXPIRED, ErrorCode.findByCodeValue(4001));
        assertEquals(ErrorCode.OK, ErrorCode.findByCodeValue(0));
        assertNull(ErrorCode.findByCodeValue(-12345));
        Set<Integer> seen = new HashSet<>();
        for (ErrorCode code : ErrorCode.values()) {
            // Set.add returns false on a repeat, so a second constant with an already-seen number
            // fails here, naming that constant.
            assertEquals(code.name() + " shares its number", true, seen.add(code.getCodeValue()));
            assertEquals(code, ErrorCode.findByCodeValue(code.getCodeValue()));
        }
    }
}
