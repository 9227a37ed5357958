package androidx.camera.camera2.internal;

/**
 * Stand-in for a CameraX camera2 internal (callback holding its camera) (not served). Only the members the glue classes under app/ use.
 */
public final class a0 {
    public Object a;
}
