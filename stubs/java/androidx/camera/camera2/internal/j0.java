package androidx.camera.camera2.internal;

/**
 * Stand-in for a CameraX camera2 internal under its R8 name (not served): the metering-repeating session type, and,
 * as read through a capture session, the session repository (b = its lock, c and d = its session sets).
 * Only the members the glue classes use.
 */
public class j0 {
    public final Object b = new Object();
    public Object c;
    public Object d;
}
