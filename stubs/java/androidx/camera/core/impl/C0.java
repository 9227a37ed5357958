package androidx.camera.core.impl;

/**
 * Stand-in for CameraX TagBundle under its R8 name (not served): b = the empty bundle. Only the members the glue
 * classes use.
 */
public class C0 {
    public static final C0 b = new C0();
}
