/*
 * Updates VideoAuthCamera2Activity when a Camera2 recording starts: it sets the recording flag and
 * start time, starts the timer and swaps the record controls. It touches views, so it must run on
 * the UI thread, which CaptureSessionCallback.startRecorder ensures through runOnUiThread.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.view.View;
import android.widget.Toast;

import org.elvatro.mss.msau.sdk.android.R;

public final class VideoAuthRecordingListener implements VideoAuthCamera2Activity.RecordingListener {
    public final VideoAuthCamera2Activity activity;

    public VideoAuthRecordingListener(VideoAuthCamera2Activity activity) {
        this.activity = activity;
    }

    public final void fadeOverlay() {
        VideoAuthCamera2Activity.fadeView(activity.binding.overlayView);
    }

    public final void onRecordingStarted() {
        // The overlay fade is delayed 500 ms; fadeView then keeps it for about 300 ms more before
        // hiding it.
        activity.binding.overlayView.postDelayed(this::fadeOverlay, 500L);
        activity.fadeAnimator.show();
        Toast.makeText(activity, activity.getString(R.string.recording_started), Toast.LENGTH_SHORT).show();
        activity.isRecording = true;
        activity.recordingStartTime = System.currentTimeMillis();
        activity.videoAuthTimer.start();
        activity.binding.timeText.setVisibility(View.VISIBLE);
        activity.binding.recordButton.setVisibility(View.INVISIBLE);
        activity.binding.stopRecordButton.setVisibility(View.VISIBLE);
        activity.binding.switchCameraLayout.setVisibility(View.INVISIBLE);
    }

}
