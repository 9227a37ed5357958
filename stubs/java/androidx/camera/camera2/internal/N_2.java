package androidx.camera.camera2.internal;

/**
 * Stand-in for a CameraX camera2 internal (the metering-repeating session config unpacker) (not served).
 * No members are used by the glue classes.
 */
public class N_2 {
}
