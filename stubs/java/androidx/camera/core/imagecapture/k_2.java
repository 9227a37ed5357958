package androidx.camera.core.imagecapture;

/**
 * Stand-in for a CameraX image-capture internal (not served). Only the members the glue classes under app/ use.
 */
public class k_2 {
    public void c() {
    }
}
