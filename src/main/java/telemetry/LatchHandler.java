/*
 * Handles task-completion messages posted on a Looper for a TaskQueue. A message with what 1
 * carries the task and its result as the first argument. For a cancelled task, the handler only
 * finishes the queue's pending cancellation and starts the next task. Otherwise it gives the
 * result to the queue's listener. On both paths it counts down the task's latch so waiting threads
 * resume, then sets the task's state to 3.
 */
package telemetry;

import tasks.PendingTask;
import tasks.TaskMessage;
import results.ResultListener;
import app.core.TaskQueue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

public class LatchHandler extends Handler {
    /**
     * Chooses the behaviour of handleMessage: only 3 is handled here, and any other value falls
     * back to Handler's default handling.
     */
    public final int type;
    public LatchHandler(Looper looper, int type, boolean async_source) {
        super(looper);
        this.type=type;
    }

    public LatchHandler(Looper looper, Handler.Callback callback, int type) {
        super(looper, callback);
        this.type=type;
    }

    public LatchHandler(Looper looper, int type) {
        super(looper);
        this.type=type;
        Looper.getMainLooper();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (type) {
            case 3: {
                TaskMessage payload = (TaskMessage) msg.obj;
                int w = msg.what;
                if (w != 1) {
                    if (w == 2) {
                        // message 2 only reads its task and delivers nothing
                        PendingTask task = payload.task;
                    }
                } else {
                    PendingTask task = payload.task;
                    Object result = payload.args[0];
                    // A cancelled task never delivers its result. If it is the queue's
                    // cancellingTask, clearing that field and calling startNext lets the queue
                    // move on.
                    if (task.cancelled.get()) {
                        CountDownLatch latch = task.latch;
                        try {
                            TaskQueue queue = task.queue;
                            if (queue.cancellingTask == task) {
                                SystemClock.uptimeMillis();
                                queue.cancellingTask = null;
                                queue.startNext();
                            }
                        } finally {
                            // Counting down in finally releases any thread waiting on the latch
                            // even if startNext throws.
                            latch.countDown();
                        }
                    } else {
                        try {
                            TaskQueue queue = task.queue;
                            // A result is delivered only while this task is still queue.active and
                            // the queue is not paused. If the queue is paused, active stays set
                            // and the result is dropped.
                            if (queue.active != task) {
                                if (queue.cancellingTask == task) {
                                    SystemClock.uptimeMillis();
                                    queue.cancellingTask = null;
                                    queue.startNext();
                                }
                            } else if (!queue.paused) {
                                SystemClock.uptimeMillis();
                                // Active is cleared before the listener is called, so queue.active
                                // is already null when onResult runs.
                                queue.active = null;
                                ResultListener listener = queue.listener;
                                if (listener != null) {
                                    listener.onResult(result);
                                }
                            }
                        } finally {
                            task.latch.countDown();
                        }
                    }
                    // State 3 is set on both paths, after the latch has already been counted down.
                    task.state = 3;
                }
                return;
            }
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
