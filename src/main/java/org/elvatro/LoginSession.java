/*
 * Shared static login state: timer, current activity name, remaining milliseconds.
 */
package org.elvatro;

public abstract class LoginSession {
    public static LoginCountdownTimer timer;
    public static String activityName;
    public static long remainingTimeMillis;
}
