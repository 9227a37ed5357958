package androidx.camera.core.impl;

/**
 * Stand-in for CameraX UseCaseConfigFactory.CaptureType under its R8 name (not served). Only the members the glue classes use.
 */
public enum H0_2 {
    METERING_REPEATING
}
