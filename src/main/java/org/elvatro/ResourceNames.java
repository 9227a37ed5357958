package org.elvatro;

import android.util.SparseArray;

/**
 * Static sparse array that maps key 0 to the name "_all".
 */
public abstract class ResourceNames {
    public static final SparseArray names;

    static {
        names = new SparseArray(1);
        names.put(0, "_all");
    }

}
