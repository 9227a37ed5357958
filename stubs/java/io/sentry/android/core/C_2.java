package io.sentry.android.core;

import android.app.Activity;

/**
 * Stand-in for an R8 lambda group under this name (not a sentry API). Kind 3, built by the glue classes: show the
 * shake integration's feedback form on the activity (other kinds belong to their own callers and are not written). Only the members the glue classes use.
 */
public class C_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public C_2(Object target, int kind, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public void run() {
        switch (a) {
            case 3:
                ((l0_2) b).a((Activity) c);
                return;
            default:
                throw new IllegalStateException("C_2 kind " + a + " is not written");
        }
    }
}
