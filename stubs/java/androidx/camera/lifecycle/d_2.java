package androidx.camera.lifecycle;

/**
 * Stand-in for a CameraX internal (the camera-provider init function) (not served). Only the members the glue classes under app/ use.
 */
public class d_2 {
    /** The lambda kind and the CameraX instance it initialises (as built by the glue classes). */
    public int a;
    public Object b;

    public d_2() {
    }

    public d_2(int kind, Object cameraX) {
        this.a = kind;
        this.b = cameraX;
    }

    public Object invoke(Object input) {
        return null;
    }
}
