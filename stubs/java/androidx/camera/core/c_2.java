package androidx.camera.core;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the CameraX instance (androidx.camera.core.CameraX) under its R8 name (not served): a = the
 * application context once initialised, d = the executor camera work runs on. Only the members the glue classes use.
 */
public class c_2 {
    public Context a;
    public final Executor d = Executors.newSingleThreadExecutor();
}
