package androidx.camera.video.internal.encoder;

/**
 * Stand-in for a CameraX video internal (the encoder's media-codec callback) (not served). Only the members the glue classes under app/ use.
 */
public class v_2 {
    public boolean j;
    public x_2 k;

    public void a() {
    }
}
