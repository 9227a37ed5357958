package androidx.camera.core.internal;

import androidx.camera.core.impl.c_2;

/**
 * Stand-in for CameraX androidx.camera.core.internal.TargetConfig (not served): v0 = the target class option,
 * u0 = the target name option. Only the members the glue classes use.
 */
public interface TargetConfig {
    c_2 u0 = new c_2("camerax.core.target.name");
    c_2 v0 = new c_2("camerax.core.target.class");
}
