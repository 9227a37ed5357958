/*
 * Writes log output to the console, filtering each call by comparing the configured level's
 * ordinal with the level of the call. Levels earlier in the enum let more through: DEBUG prints
 * everything, ERROR prints only stack traces, and DISABLED prints nothing. The tag argument is
 * ignored by every method.
 */
package org.elvatro.mss.msau.sdk.log;

public class DefaultLogger extends Logger {

    public DefaultLogger(LogLevel logLevel) {
        super(logLevel);
    }

    @Override
    public void debug(String tag, String message, Object... args) {
        // This tests equality rather than <=, so debug output appears only when the level is
        // exactly DEBUG.
        if (this.getLogLevel().ordinal() == LogLevel.DEBUG.ordinal()) {
            System.out.printf(message + "\n", args);
        }
    }

    @Override
    public void error(String tag, Throwable throwable) {
        if (this.getLogLevel().ordinal() <= LogLevel.ERROR.ordinal()) {
            // printStackTrace writes to standard error, while the other methods write to standard
            // output.
            throwable.printStackTrace();
        }
    }

    @Override
    public void info(String tag, String message) {
        if (this.getLogLevel().ordinal() <= LogLevel.INFO.ordinal()) {
            System.out.println(message);
        }
    }

    @Override
    public void warning(String tag, Throwable throwable) {
        if (this.getLogLevel().ordinal() <= LogLevel.WARN.ordinal()) {
            System.out.printf("%s\n", throwable.getMessage());
        }
    }

    @Override
    public void info(String tag, String message, Object... args) {
        if (this.getLogLevel().ordinal() <= LogLevel.INFO.ordinal()) {
            System.out.printf(message + "\n", args);
        }
    }

    @Override
    public void warning(String tag, String message) {
        if (this.getLogLevel().ordinal() <= LogLevel.WARN.ordinal()) {
            System.out.printf("%s", message + "\n");
        }
    }
}
