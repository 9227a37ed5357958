// Stand-in for androidx.camera.video.VideoCapture (CameraX is not served), under the minified name the app uses
// (U_2): the use case that hands the bound camera to its Recorder.
package androidx.camera.video;

import android.hardware.Camera;

import androidx.camera.core.UseCase;

public final class U_2 extends UseCase {
    private final Recorder recorder;
    // The deferrable surface and its reset, read by app.dispatch2.DispatchRunnable (kind 14).
    public androidx.camera.core.impl.S_2 o;

    public void D() {
    }

    private U_2(Recorder recorder) {
        this.recorder = recorder;
    }

    public static U_2 withOutput(Recorder recorder) {
        return new U_2(recorder);
    }

    public Recorder getOutput() {
        return recorder;
    }

    @Override
    public void onBind(Camera camera, int cameraId, Camera.CameraInfo info) {
        recorder.bind(camera, cameraId, info.orientation);
    }

    @Override
    public void onUnbind() {
        recorder.unbind();
    }
}
