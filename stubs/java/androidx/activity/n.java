package androidx.activity;

import androidx.fragment.app.C_2;

/**
 * Stand-in for an R8-renamed internal of androidx.activity (ComponentActivity's back-invoker hook), not reachable in the served jar (not served). Only the members the glue classes under app/ use.
 */
public final class n {
    private n() {
    }

    public static void _access$addObserverForBackInvoker(C_2 owner, H_2 dispatcher) {
    }
}
