/*
 * Starts as an ArrayList holding six Integer zeros.
 */
package org.elvatro;

import java.util.ArrayList;

public final class ZeroFilledList extends ArrayList {
    public ZeroFilledList() {
        Integer zero = 0;
        add(zero);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
    }
}
