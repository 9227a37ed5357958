package androidx.camera.core.impl;

/**
 * Stand-in for a CameraX internal (a live-data observable) (not served). Only the members the glue classes under app/ use.
 */
public class b0_2 {
    public Data a;

    public static class Data {
        public Object d() {
            return null;
        }

        public void i(Z_2 wrapper) {
        }
    }
}
