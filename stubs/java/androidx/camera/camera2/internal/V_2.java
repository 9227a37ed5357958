package androidx.camera.camera2.internal;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;

/**
 * Stand-in for an R8 lambda group under this name (not a CameraX API). Kind 5, built by the glue classes: sentry's
 * gesture listener binding its UI transaction to the scope when the scope has none. Only the members the glue
 * classes use.
 */
public final class V_2 implements Scope.IWithTransaction {
    private final Object target;
    private final IScope scope;
    private final ITransaction transaction;
    private final int kind;

    public V_2(Object target, IScope scope, ITransaction transaction, int kind) {
        this.target = target;
        this.scope = scope;
        this.transaction = transaction;
        this.kind = kind;
    }

    @Override
    public void accept(ITransaction scopeTransaction) {
        if (scopeTransaction == null) {
            scope.setTransaction(transaction);
        }
    }
}
