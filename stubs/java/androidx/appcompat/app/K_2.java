package androidx.appcompat.app;

/**
 * Stand-in for an R8-renamed internal of appcompat, not reachable in the served jar (not served). Only the members the glue classes under app/ use.
 */
public class K_2 {
    public void b() {
    }
}
