package androidx.camera.video;

/**
 * Stand-in for CameraX QualitySelector under its R8 name (not served). Only the members the glue classes under app/ use.
 */
public class s_2 {

}
