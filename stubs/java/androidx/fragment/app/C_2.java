package androidx.fragment.app;

/**
 * Stand-in for an R8-renamed internal of androidx.fragment, not reachable in the served jar (not served). Only the members the glue classes under app/ use.
 */
public class C_2 {

}
