package androidx.media3.common.util;

/**
 * Stand-in for media3 Assertions (not served): checkState throws IllegalStateException when the expression is false.
 */
public final class CheckUtil {
    private CheckUtil() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
