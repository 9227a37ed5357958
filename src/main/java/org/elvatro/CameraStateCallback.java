/*
 * Handles the outcome of opening the camera for VideoAuthCamera2Activity, writing the result into
 * the activity's cameraDevice field. On success the activity gets the device and builds its
 * preview session. A disconnect or error closes the device and clears the field, and an error also
 * finishes the activity.
 */
package org.elvatro;

import android.hardware.camera2.CameraDevice;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCamera2Activity;

/**
 * Every callback releases cameraLock, so the lock is not left held whichever way the open
 * ends.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final VideoAuthCamera2Activity activity;

    public CameraStateCallback(VideoAuthCamera2Activity videoAuthCamera2Activity) {
        this.activity = videoAuthCamera2Activity;
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        this.activity.cameraLock.release();
        cameraDevice.close();
        // Clearing the field leaves the activity with no reference to the closed device.
        this.activity.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        this.activity.cameraLock.release();
        cameraDevice.close();
        this.activity.cameraDevice = null;
        this.activity.finish();
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        this.activity.cameraLock.release();
        VideoAuthCamera2Activity videoAuthCamera2Activity = this.activity;
        videoAuthCamera2Activity.cameraDevice = cameraDevice;
        // cameraDevice is assigned before the preview session is requested.
        videoAuthCamera2Activity.createPreviewSession();
    }
}
