package io.sentry.android.core;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

/**
 * Stand-in for sentry 8's R8-merged Android loggers under this name (not in the served sentry-android-core 7.14):
 * every kind logs through the served AndroidLogger (kind 2 is the fatal logger, 4 and 5 the logs and metrics batch
 * processor factories of sentry 8, which 7.14 has no place for). Only the members the glue classes use.
 */
public final class t_2 implements ILogger {
    public final int a;
    private final AndroidLogger logger = new AndroidLogger();

    public t_2(int kind) {
        this.a = kind;
    }

    @Override
    public void log(SentryLevel level, String message, Object... args) {
        logger.log(level, message, args);
    }

    @Override
    public void log(SentryLevel level, String message, Throwable throwable) {
        logger.log(level, message, throwable);
    }

    @Override
    public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
        logger.log(level, throwable, message, args);
    }

    @Override
    public boolean isEnabled(SentryLevel level) {
        return logger.isEnabled(level);
    }
}
