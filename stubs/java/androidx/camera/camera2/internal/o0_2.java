package androidx.camera.camera2.internal;

import androidx.camera.core.impl.S_2;

import java.util.List;

/**
 * Stand-in for a CameraX camera2 internal (a processing capture session: e = its output surfaces) under its R8 name
 * (not served). Only the members the glue classes use.
 */
public class o0_2 {
    public List<S_2> e;
}
