package io.sentry.android.core.anr;

/**
 * Stand-in for a sentry 8 ANR profiling internal under its R8 name (not in the served sentry-android-core 7.14):
 * a stack sample scored from a, b and f. Only the members the glue classes use.
 */
public class a_2 {
    public int a;
    public int b;
    public float f;
}
