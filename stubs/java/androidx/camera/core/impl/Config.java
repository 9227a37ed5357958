package androidx.camera.core.impl;

/**
 * Stand-in for CameraX androidx.camera.core.impl.Config (not served). Only the members the glue classes use.
 */
public interface Config {
    interface OptionMatcher {
    }
}
