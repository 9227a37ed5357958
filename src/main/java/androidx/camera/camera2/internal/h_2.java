/*
 * Runs one of three small tasks chosen by an int fixed at construction: kind 0 does nothing, kind
 * 1 records the current thread id in f.b, and any other kind calls SentryNdk.a.
 */
package androidx.camera.camera2.internal;

import android.os.Process;

import io.sentry.android.core.internal.util.f;
import io.sentry.android.ndk.SentryNdk;

public final class h_2 implements Runnable {
    public final int a;

    public h_2(int kind) {
        this.a = kind;
    }

    private void a() {
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                break;
            case 1:
                // Remember the id of the thread this runs on
                f.b = Process.myTid();
                break;
            default:
                SentryNdk.a();
                break;
        }
    }
}
