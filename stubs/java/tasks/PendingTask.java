package tasks;

import app.core.TaskQueue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for androidx.loader's AsyncTaskLoader.LoadTask as inlined into telemetry.LatchHandler (its fields are not
 * reachable in the served library): cancelled, the latch waiters block on, the queue (loader) it runs for, and its
 * status. Only the members the glue classes use.
 */
public class PendingTask {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final CountDownLatch latch = new CountDownLatch(1);
    public TaskQueue queue;
    public volatile int state;
}
