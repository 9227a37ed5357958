package androidx.camera.core.impl;

/**
 * Stand-in for a CameraX internal (a value or error of a live-data observable) (not served). Only the members the glue classes under app/ use.
 */
public class a0 {
    public Object a;
}
