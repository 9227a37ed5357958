package io.sentry.android.core;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;

/**
 * Stand-in for an ActivityLifecycleIntegration lambda under its R8 name (not reachable in the served 7.14): binds
 * the transaction to the scope when the scope has none. Only the members the glue classes use.
 */
public final class f implements Scope.IWithTransaction {
    private final ActivityLifecycleIntegration integration;
    private final IScope scope;
    private final ITransaction transaction;

    public f(ActivityLifecycleIntegration integration, IScope scope, ITransaction transaction) {
        this.integration = integration;
        this.scope = scope;
        this.transaction = transaction;
    }

    @Override
    public void accept(ITransaction scopeTransaction) {
        if (scopeTransaction == null) {
            scope.setTransaction(transaction);
        }
    }
}
