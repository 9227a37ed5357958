package androidx.camera.video;

/**
 * Stand-in for a CameraX video internal (not served). Only the members the glue classes under app/ use.
 */
public class O_2 {

}
