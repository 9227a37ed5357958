package format;

/**
 * Stand-in for an R8 outline (not served): stateName = the name of an unboxed CameraX VideoEncoderSession state.
 * Only the members the glue classes use.
 */
public final class StringFormatter {
    private static final String[] NAMES = {"NOT_INITIALIZED", "INITIALIZING", "PENDING_RELEASE", "READY", "RELEASED"};

    private StringFormatter() {
    }

    public static String stateName(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }
}
