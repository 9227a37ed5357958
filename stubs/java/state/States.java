package state;

/**
 * Stand-in for a CameraX state-enum switch map (not served). Only the members the glue classes under app/ use.
 */
public final class States {
    private States() {
    }

    /** The position of a CameraX state constant. */
    public static int ordinal(Object state) {
        return ((Enum<?>) state).ordinal();
    }
}
