package androidx.activity;

/**
 * Stand-in for an R8-renamed internal of androidx.activity, not reachable in the served jar (not served). Only the members the glue classes under app/ use.
 */
public class H_2 {

}
