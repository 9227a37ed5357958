package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's SequentialExecutor (not served). No members of its own are used by the glue classes.
 */
public interface SerialExecutor extends Executor {
}
