/*
 * Handles the setup result of a camera capture session for the video authentication activity. On
 * success it stores the session in the activity, switches the activity's preview request to
 * continuous autofocus, and repeats that request on the activity's background handler. On failure
 * it shows a short toast. previewRequestBuilder must already be set before the session is
 * configured, because it is used without a null check.
 */
package org.elvatro;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCamera2Activity;
import org.elvatro.mss.msau.sdk.context.Factory;

public final class CameraSessionStateCallback extends CameraCaptureSession.StateCallback {

    public final VideoAuthCamera2Activity activity;

    public CameraSessionStateCallback(VideoAuthCamera2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        // The camera is already closed
        if (null == activity.cameraDevice) {
            return;
        }

        // When the session is ready, we start displaying the preview.
        activity.captureSession = session;

        // If the device was disconnected or closed in the meantime, setRepeatingRequest throws
        // CameraAccessException. The exception is only logged, so the repeating preview request is
        // not running.
        try {
            // Auto focus should be continuous for camera preview.
            activity.previewRequestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            // Finally, we start displaying the camera preview.
            activity.captureSession.setRepeatingRequest(
                    activity.previewRequestBuilder.build(),
                    null,
                    activity.backgroundHandler
            );
        } catch (CameraAccessException e) {
            Factory.getLogger().error(VideoAuthCamera2Activity.TAG, e);
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        // Nothing is stored in the activity here, so captureSession keeps whatever value it had
        // before.
        Toast.makeText(activity, "Failed to configure camera preview", Toast.LENGTH_SHORT).show();
    }
}
