/*
 * Thin static wrappers over android.os.Trace, whose isEnabled and setCounter need API 29.
 */
package app.trace;

import android.os.Trace;

import androidx.annotation.DoNotInline;

public abstract class TraceCompat {
    @DoNotInline
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    /**
     * Takes the value before the name, the reverse of Trace.setCounter, and widens it to long.
     */
    public static void setTraceCounter(int value, String counterName) {
        Trace.setCounter(counterName, (long) value);
    }
}
