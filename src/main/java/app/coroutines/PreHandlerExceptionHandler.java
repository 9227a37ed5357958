/*
 * Coroutine exception handler that, only on Android API levels 26 and 27, finds a static Thread
 * method by reflection and passes each exception to the handler that method returns. The lookup
 * runs on the first call at a qualifying API level. Its result, including a failed lookup stored
 * as null, is reused afterward through a volatile field that uses the instance itself as the
 * not-yet-looked-up marker.
 */
package app.coroutines;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.Nullable;

/**
 * On API 26-27, forwards coroutine exceptions to the handler returned by the hidden
 * {@code Thread.getUncaughtExceptionPreHandler()}; the reflective lookup is cached.
 */
public final class PreHandlerExceptionHandler
extends AbstractCoroutineContextElement
implements CoroutineExceptionHandler {
    // Holds "this" until the lookup ran, then the found method or null.
    @Nullable
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        // Registers under CoroutineExceptionHandler.Key, so the coroutine context finds this
        // element as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // On any other API level the method returns before any reflection, and the exception is
        // not forwarded anywhere.
        if (26 > Build.VERSION.SDK_INT || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object cached = this._preHandler;
        Method method;
        if (cached != this) {
            method = (Method) cached;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                // The method is invoked with a null receiver below, so anything that is not both
                // public and static is treated as absent.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            }
            catch (Throwable lookupError) {
                method = null;
            }
            // Two threads racing here may both do the lookup, but each computes and stores the
            // same result, so the race only repeats work.
            this._preHandler = method;
        }
        Object preHandler;
        try {
            // A missing method or a null return leaves no handler, and the exception is silently
            // dropped.
            preHandler = method != null ? method.invoke(null, new Object[0]) : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
        if (preHandler instanceof Thread.UncaughtExceptionHandler) {
            uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
        }
        if (uncaughtExceptionHandler != null) {
            // The current thread is reported as the failing thread, whichever thread the coroutine
            // ran on.
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
