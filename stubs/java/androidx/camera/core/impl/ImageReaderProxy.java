package androidx.camera.core.impl;

import android.view.Surface;

import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX androidx.camera.core.impl.ImageReaderProxy (g = the next image) (not served). Only the members the glue classes under app/ use.
 */
public interface ImageReaderProxy {
    ImageProxy g();

    /** acquireLatestImage */
    ImageProxy a();

    /** getImageFormat */
    int c();

    void close();

    /** clearOnImageAvailableListener */
    void d();

    /** getHeight */
    int e();

    /** getMaxImages */
    int f();

    Surface getSurface();

    /** getWidth */
    int h();

    /** setOnImageAvailableListener */
    void i(OnImageAvailableListener listener, Executor executor);

    interface OnImageAvailableListener {
        void e(ImageReaderProxy imageReaderProxy);
    }
}
