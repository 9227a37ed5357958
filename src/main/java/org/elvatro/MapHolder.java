package org.elvatro;

import java.util.HashMap;

/**
 * Shared static raw HashMap, created empty with initial capacity zero.
 */
public abstract class MapHolder {
    public static final HashMap map;

    static {
        map = new HashMap(0);
    }
}
