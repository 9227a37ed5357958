package androidx.activity;

/**
 * Stand-in for an R8-renamed internal of androidx.activity (the fully-drawn reporter's one-shot runnable holder), not reachable in the served jar (not served). Only the members the glue classes under app/ use.
 */
public final class k_2 {
    public Runnable b;
}
