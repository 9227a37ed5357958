package m;

import android.media.Image;
import android.util.Size;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

/**
 * Stand-in for CameraX SettableImageProxy (not served): the wrapped image with its own size and image info.
 * Only the members the glue classes use.
 */
public class ImageProxyWrapper implements ImageProxy {
    private final ImageProxy image;
    private final Size size;
    private final ImageInfo imageInfo;

    public ImageProxyWrapper(ImageProxy image, Size size, ImageInfo imageInfo) {
        this.image = image;
        this.size = size;
        this.imageInfo = imageInfo;
    }

    @Override
    public Image k0() {
        return image.k0();
    }

    @Override
    public int h() {
        return size.getWidth();
    }

    @Override
    public int e() {
        return size.getHeight();
    }

    @Override
    public ImageInfo Z() {
        return imageInfo;
    }
}
