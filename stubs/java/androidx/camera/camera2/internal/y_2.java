package androidx.camera.camera2.internal;

/**
 * Stand-in for a CameraX camera2 internal (capture session holding its camera) (not served). Only the members the glue classes under app/ use.
 */
public final class y_2 {
    public E_2 c;
}
