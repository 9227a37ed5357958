package androidx.camera.video.internal.encoder;

/**
 * Stand-in for a CameraX video internal (an encoded buffer) (not served). Only the members the glue classes under app/ use.
 */
public class z_2 {

}
