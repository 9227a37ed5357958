package org.elvatro.mss.msau.sdk.core.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.context.Factory;

/**
 * Single-entry bridge for dispatching work on:
 * - the bridge's own single-thread core executor, or a new thread
 * - the provided callback executor (e.g., UI thread)
 * <p>
 * Usage:
 * - from Activity:
 * ThreadBridgeMsau.init(runnable -> new Handler(Looper.getMainLooper()).post(runnable));
 * <p>
 * Tasks receive a Consumer<T> callback whose result is posted on the callback executor.
 */
public class ThreadBridgeMsau {


    private static ThreadBridgeMsau instance;
    private final String TAG = getClass().getName();

    private final Executor callbackExecutor;
    private final ExecutorService coreExecutor;

    private ThreadBridgeMsau(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
        // The core executor has one thread, so tasks from runAsync run one at a time in submission
        // order.
        this.coreExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Get the instance. Throws if init() was not called.
     */
    public static ThreadBridgeMsau getInstance() {
        if (instance == null)
            throw new IllegalStateException("ThreadBridgeMsau not initialized. Call init() first. " + "ThreadBridgeMsau.init(runnable -> new Handler(Looper.getMainLooper()).post(runnable));");
        return instance;
    }

    /**
     * Creates the instance with the given callback executor. Calling it again replaces the instance.
     */
    public synchronized static void init(Executor callbackExecutor) {
        ThreadBridgeMsau.instance = new ThreadBridgeMsau(callbackExecutor);
    }

    /**
     * Returns the dedicated single-thread executor owned by this bridge.
     */
    public ExecutorService getCoreExecutor() {
        return coreExecutor;
    }

    /**
     * Runs the task on the core executor; the callback result is posted on the callback executor.
     * Any exception inside the task or the callback is caught and logged.
     */
    public <T> void runAsync(Consumer<Consumer<T>> task, Consumer<T> onComplete) {
        // onComplete runs only when the task calls its callback, once for each call. The outer
        // catch covers a task submitted after shutdown(), which is rejected and only logged.
        try {
            coreExecutor.execute(() -> {
                try {
                    task.accept(result -> {
                        try {
                            callbackExecutor.execute(() -> {
                                try {
                                    onComplete.accept(result);
                                } catch (Exception e) {
                                    Factory.getLogger().error(TAG, e);
                                }
                            });
                        } catch (Exception e) {
                            Factory.getLogger().error(TAG, e);
                        }
                    });
                } catch (Exception e) {
                    Factory.getLogger().error(TAG, e);
                }
            });
        } catch (Exception e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    /**
     * Start a NEW thread and run the task there.
     * The task receives a callback that will be posted back onto the callback executor.
     * Any exceptions inside the task are caught and logged.
     */
    public <T> void runInNewThread(Consumer<Consumer<T>> task, Consumer<T> onComplete) {
        // Each call gets its own thread. These tasks run alongside core-executor work, ignore its
        // order, and still run after shutdown().
        new Thread(() -> {
            try {
                task.accept(result -> {
                    try {
                        callbackExecutor.execute(() -> {
                            try {
                                onComplete.accept(result);
                            } catch (Exception e) {
                                Factory.getLogger().error(TAG, e);
                            }
                        });
                    } catch (Exception e) {
                        Factory.getLogger().error(TAG, e);
                    }
                });
            } catch (Exception e) {
                Factory.getLogger().error(TAG, e);
            }
        }).start();
    }

    /**
     * Stop the internal core executor. Safe to call on app shutdown.
     * After shutdown, new tasks cannot be queued on this bridge.
     */
    public void shutdown() {
        // shutdownNow interrupts the running task and drops the queued ones. Their onComplete
        // never runs.
        coreExecutor.shutdownNow();
    }
}
