/*
 * Starts Camera2 video recording once the capture session is ready. onConfigured stores the
 * session on the activity and starts the repeating preview request on the background handler, then
 * hands off to startRecorder on the UI thread.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

import org.elvatro.mss.msau.sdk.context.Factory;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final VideoAuthCamera2Activity activity;

    public CaptureSessionCallback(VideoAuthCamera2Activity activity) {
        this.activity = activity;
    }

    public final void startRecorder() {
        activity.mediaRecorder.start();
        activity.recordingListener.onRecordingStarted();
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        Toast.makeText(activity, "Failed to start recording", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        VideoAuthCamera2Activity owner = activity;
        owner.captureSession = cameraCaptureSession;
        try {
            // If the request throws CameraAccessException, the error is only logged and the
            // recorder still starts below.
            owner.captureSession.setRepeatingRequest(owner.previewRequestBuilder.build(), null, activity.backgroundHandler);
        } catch (CameraAccessException e) {
            Factory.getLogger().error(VideoAuthCamera2Activity.TAG, e);
        }
        // MediaRecorder.start and the listener run on the UI thread because the listener updates
        // views.
        activity.runOnUiThread(this::startRecorder);
    }

}
