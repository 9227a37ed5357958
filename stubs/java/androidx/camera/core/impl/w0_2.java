package androidx.camera.core.impl;

/**
 * Stand-in for CameraX SessionConfig.SessionError under its R8 name (not served). No members are used by the glue
 * classes.
 */
public class w0_2 {
}
