/*
 * Abstract base for loggers that keeps one level, set by the constructor. Subclasses read it
 * through getLogLevel to decide which calls to print. Enum order sets verbosity, with DEBUG the
 * most verbose and DISABLED the least.
 */
package org.elvatro.mss.msau.sdk.log;

public abstract class Logger {
    private LogLevel logLevel = LogLevel.DEBUG;

    public Logger(LogLevel logLevel) {
        // A null argument is stored as is, and the DEBUG initializer is overwritten either way.
        this.logLevel = logLevel;
    }

    private void setLogLevel(LogLevel logLevel) {
        if (logLevel != null) {
            this.logLevel = logLevel;
        }
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public abstract void debug(String tag, String message, Object... args);

    public abstract void error(String tag, Throwable throwable);

    public abstract void info(String tag, String message);

    public abstract void info(String tag, String message, Object... args);

    public abstract void warning(String tag, String message);

    public abstract void warning(String tag, Throwable throwable);

    public enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR,
        DISABLED
    }
}
