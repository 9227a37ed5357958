// Stand-in for androidx.camera.view.PreviewView (CameraX is not served): a view that shows a Preview's camera
// frames through a TextureView.
package androidx.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

import java.io.IOException;

public class PreviewView extends FrameLayout {
    private final TextureView textureView;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub always draws through a TextureView and applies no scale or transform, while
        // CameraX's PreviewView may use a SurfaceView and by default fills the view, centered.
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return this::showPreview;
    }

    private void showPreview(Camera camera) {
        if (textureView.isAvailable()) {
            startPreview(camera, textureView.getSurfaceTexture());
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startPreview(camera, surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private static void startPreview(Camera camera, SurfaceTexture texture) {
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // The camera was released in the meantime, or refused the surface.
            Log.w("PreviewView", "Unable to start the preview", e);
        }
    }
}
