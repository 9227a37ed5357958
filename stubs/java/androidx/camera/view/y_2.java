package androidx.camera.view;

import m.M_2;

/**
 * Stand-in for CameraX TextureViewImplementation under its R8 name (not served): h = the surface request.
 * Only the members the glue classes use.
 */
public class y_2 {
    public M_2 h;
}
