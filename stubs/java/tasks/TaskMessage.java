package tasks;

/**
 * Stand-in for androidx.loader's ModernAsyncTask result message as inlined into telemetry.LatchHandler: the task and
 * the values it posts. Only the members the glue classes use.
 */
public class TaskMessage {
    public final PendingTask task;
    public final Object[] args;

    public TaskMessage(PendingTask task, Object... args) {
        this.task = task;
        this.args = args;
    }
}
