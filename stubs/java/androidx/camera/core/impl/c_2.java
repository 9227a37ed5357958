package androidx.camera.core.impl;

/**
 * Stand-in for a CameraX internal (a config option, identified by its id a) (not served). Only the members the glue classes use.
 */
public class c_2 {
    public final String a;

    public c_2(String id) {
        this.a = id;
    }
}
