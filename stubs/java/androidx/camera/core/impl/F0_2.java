package androidx.camera.core.impl;

/**
 * Stand-in for CameraX UseCaseAttachState.UseCaseAttachInfo under its R8 name (not served): e = attached,
 * f = active. Only the members the glue classes use.
 */
public class F0_2 {
    public boolean e;
    public boolean f;
}
