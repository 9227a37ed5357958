/*
 * Drives VideoAuthCamera2Activity's camera from the preview TextureView's surface lifecycle. The
 * camera is opened only once the surface is available, and a size change reapplies the preview
 * aspect ratio.
 */
package org.elvatro;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCamera2Activity;

public final class CameraTextureListener implements TextureView.SurfaceTextureListener {
    public final VideoAuthCamera2Activity activity;

    public CameraTextureListener(VideoAuthCamera2Activity videoAuthCamera2Activity) {
        this.activity = videoAuthCamera2Activity;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.activity.openCamera();
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself after this call;
     * nothing here closes the camera.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // The preview aspect ratio is applied again for the new surface size.
        this.activity.updatePreviewAspectRatio();
    }

    /**
     * Per-frame updates need no handling.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
