package androidx.camera.view;

/**
 * Stand-in for a CameraX view internal (the preview stream state observer) under its R8 name (not served).
 * No members are used by the glue classes.
 */
public class d_2 {
}
