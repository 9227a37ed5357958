package androidx.camera.core.impl;

/**
 * Stand-in for CameraX CameraCaptureCallback under its R8 name (not served). No members are used by the glue classes.
 */
public class q_2 {
}
