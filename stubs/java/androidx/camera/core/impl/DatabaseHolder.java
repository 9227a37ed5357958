package androidx.camera.core.impl;

/**
 * Stand-in for CameraX's Timebase as the glue code names it (not served). No members are used by the glue classes.
 */
public class DatabaseHolder {
}
