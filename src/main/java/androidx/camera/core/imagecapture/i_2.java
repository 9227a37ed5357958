/*
 * Wraps another ImageReaderProxy and forwards every call to it unchanged except two. Images taken
 * through a() and g() are rewrapped by b with a size and fresh image info. Listener registration
 * wraps the listener in an h_2 of kind 0, so callbacks receive this wrapper instead of the inner
 * reader.
 */
package androidx.camera.core.imagecapture;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.C0;
import androidx.camera.core.impl.ImageReaderProxy;

import java.util.concurrent.Executor;

import m.ImageProxyWrapper;

public final class i_2 implements ImageReaderProxy {

    public final ImageReaderProxy a;

    public i_2(ImageReaderProxy reader) {
        this.a = reader;
    }

    /**
     * Null passes through as null; otherwise the size is built from h() as width and e() as
     * height, and the new image info keeps only the source timestamp with config C0.b.
     */
    public static ImageProxyWrapper b(ImageProxy imageProxy) {
        if (imageProxy == null){
            return null;
        }
        C0 config = C0.b;
        Size size = new Size(imageProxy.h(),imageProxy.e());
        androidx.camera.core.internal.c_2 imageInfo = new androidx.camera.core.internal.c_2(
                new androidx.camera.core.streamsharing.j_2(null,config,imageProxy.Z().getTimestamp())
        );
        return new ImageProxyWrapper(imageProxy, size, imageInfo);
    }

    @Override
    public ImageProxy a() {
        return b(a.a());
    }

    @Override
    public int c() {
        return a.c();
    }

    @Override
    public void close() {
        a.close();
    }

    @Override
    public void d() {
        a.d();
    }

    @Override
    public int e() {
        return a.e();
    }

    @Override
    public int f() {
        return a.f();
    }

    @Override
    public ImageProxy g() {
        return b(a.g());
    }

    @Override
    public Surface getSurface() {
        return a.getSurface();
    }

    @Override
    public int h() {
        return a.h();
    }

    @Override
    public void i(OnImageAvailableListener listener, Executor executor) {
        // Kind 0 makes h_2.e call the listener with this wrapper, so images the listener acquires
        // also pass through b.
        OnImageAvailableListener wrapped = new h_2(this, 0, listener);
        a.i(wrapped, executor);
    }
}
