package androidx.camera.core;

import android.media.Image;

/**
 * Stand-in for CameraX androidx.camera.core.ImageProxy (k0 = the wrapped Image) (not served). Only the members the glue classes under app/ use.
 */
public interface ImageProxy {
    Image k0();

    /** getWidth */
    int h();

    /** getHeight */
    int e();

    /** getImageInfo */
    ImageInfo Z();
}
