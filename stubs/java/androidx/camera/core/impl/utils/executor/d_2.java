package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

/**
 * Stand-in for a CameraX camera executor (not served). Only the members the glue classes under app/ use.
 */
public class d_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
