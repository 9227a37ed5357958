package D0;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX CameraXExecutors under an invented name (not served): m = directExecutor.
 * Only the members the glue classes use.
 */
public final class CloseHelper {
    private CloseHelper() {
    }

    public static Executor m() {
        return Runnable::run;
    }
}
