/*
 * Mutable raw touch position in float coordinates with a timestamp; RoundedPoint reduces it to
 * integers.
 */
package app.support;

public final class TouchPoint {
    public float x;
    public float y;
    public long timestamp;
}
