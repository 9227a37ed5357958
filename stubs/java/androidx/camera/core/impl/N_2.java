package androidx.camera.core.impl;

/**
 * Stand-in for a CameraX internal (a pending observable value) (not served). Only the members the glue classes under app/ use.
 */
public class N_2 {
    public Result a;

    public static class Result {
        public Object b;
    }
}
