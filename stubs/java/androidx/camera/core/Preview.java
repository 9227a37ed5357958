// Stand-in for androidx.camera.core.Preview (CameraX is not served): shows the bound camera's frames on the
// surface provider (a PreviewView), turned for the target rotation.
package androidx.camera.core;

import android.hardware.Camera;
import android.view.Surface;

public final class Preview extends UseCase {
    private final int targetRotation;
    private SurfaceProvider surfaceProvider;
    private Camera camera;

    private Preview(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (camera != null && surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(camera);
        }
    }

    @Override
    public void onBind(Camera camera, int cameraId, Camera.CameraInfo info) {
        this.camera = camera;
        int degrees = targetRotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            camera.setDisplayOrientation((360 - (info.orientation + degrees) % 360) % 360);
        } else {
            camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        }
        if (surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(camera);
        }
    }

    @Override
    public void onUnbind() {
        camera = null;
    }

    /** Takes the camera's preview (in CameraX it answers a SurfaceRequest). */
    public interface SurfaceProvider {
        void onSurfaceRequested(Camera camera);
    }

    public static final class Builder {
        /**
         * Defaults to ROTATION_0 in this stub, unlike CameraX, which takes the default display's
         * rotation when the use case is built.
         */
        private int targetRotation = Surface.ROTATION_0;

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(targetRotation);
        }
    }
}
