package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.view.View;
import android.widget.Toast;

import androidx.media3.ui.w_2;

import org.elvatro.mss.msau.sdk.android.R;

/**
 * Camera2 counterpart of the recording-started UI in VideoAuthCameraXActivity.onRecordEvent. It
 * also sets the activity's isRecording flag.
 */
public final class VideoAuthRecordingListener implements VideoAuthCamera2Activity.RecordingListener {
    public final VideoAuthCamera2Activity activity;

    public VideoAuthRecordingListener(VideoAuthCamera2Activity activity) {
        this.activity = activity;
    }

    public final void fadeOverlay() {
        VideoAuthCamera2Activity.fadeView(activity.binding.overlayView);
    }

    /**
     * Called by CaptureSessionCallback right after mediaRecorder.start().
     */
    public final void onRecordingStarted() {
        activity.binding.overlayView.postDelayed(new w_2(27, this), 500L);
        activity.fadeAnimator.start();
        Toast.makeText(activity, activity.getString(R.string.recording_started), Toast.LENGTH_SHORT).show();
        activity.isRecording = true;
        activity.recordingStartTime = System.currentTimeMillis();
        activity.recordingTimer.start();
        activity.binding.timerText.setVisibility(View.VISIBLE);
        activity.binding.recordButton.setVisibility(View.INVISIBLE);
        activity.binding.stopButton.setVisibility(View.VISIBLE);
        activity.binding.switchCameraButton.setVisibility(View.INVISIBLE);
    }

}
