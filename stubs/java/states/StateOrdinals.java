package states;

/**
 * Stand-in for R8's enum-unboxing helper (not served): an unboxed enum value is its ordinal + 1.
 */
public final class StateOrdinals {
    private StateOrdinals() {
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }
}
