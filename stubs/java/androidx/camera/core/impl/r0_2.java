package androidx.camera.core.impl;

/**
 * Stand-in for a CameraX internal (not served). Only the members the glue classes under app/ use.
 */
public class r0_2 extends q0_2 {

}
