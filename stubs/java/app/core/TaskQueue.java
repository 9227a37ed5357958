package app.core;

import results.ResultListener;
import tasks.PendingTask;

/**
 * Stand-in for androidx.loader's AsyncTaskLoader as inlined into telemetry.LatchHandler (its fields are not reachable
 * in the served library): the running task, the task being cancelled, whether delivery is paused, the listener
 * results go to; startNext() runs the pending task. Only the members the glue classes use.
 */
public abstract class TaskQueue {
    public volatile PendingTask active;
    public volatile PendingTask cancellingTask;
    public boolean paused;
    public ResultListener listener;

    public abstract void startNext();
}
