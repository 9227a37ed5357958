package m;

import androidx.camera.core.impl.ImageReaderProxy;

/**
 * Stand-in for CameraX AndroidImageReaderProxy (not served). Only the members the glue classes use.
 */
public abstract class ImageReaderImpl implements ImageReaderProxy {
}
