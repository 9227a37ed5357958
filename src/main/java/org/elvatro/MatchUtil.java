package org.elvatro;

public abstract class MatchUtil {
    public static final int[] steps = new int[]{1, 2, 3, 4, 5};

    // 0 is not a valid step constant
    public static boolean matches(int target, int value) {
        if (target == 0) {
            // throw null throws a NullPointerException.
            throw null;
        }
        return target == value;
    }
}
