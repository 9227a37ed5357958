package androidx.camera.core;

/**
 * Stand-in for CameraX androidx.camera.core.ImageInfo (not served). Only the members the glue classes use.
 */
public interface ImageInfo {
    long getTimestamp();
}
