package androidx.appcompat.app;

/**
 * Stand-in for an R8-renamed internal of appcompat, not reachable in the served jar (not served). Only the members the glue classes under app/ use.
 */
public class F_2 {
    /** The dialog's own deferred action; nothing in this build creates an F_2. */
    public static void a(F_2 dialog) {
    }
}
