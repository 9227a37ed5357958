package org.elvatro;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import java.util.Locale;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCameraXActivity;
import org.elvatro.mss.msau.sdk.context.Factory;

/**
 * Counts down the maximum recording length and redraws the time text and progress bar every 10 ms.
 */
public final class VideoRecordingTimer extends CountDownTimer {
    public final VideoAuthCameraXActivity activity;

    public VideoRecordingTimer(VideoAuthCameraXActivity activity, long maxDuration) {
        super(maxDuration, 10); // Interval: 10 ms
        this.activity = activity;
    }

    /**
     * Renders "MM:SS / MM:SS", with the maximum shown first in a faded colour. For a 90000 ms
     * maximum and durationMs 45500, it shows "01:30 / 00:45" with progress 50, and 65000 shows
     * "01:05". The video length must be non-zero, or the progress division throws
     * ArithmeticException.
     */
    public void updateProgress(long durationMs) {
        final long maxDuration = activity.ekycSettings.getVideoLengthMillis();
        final long totalSeconds = maxDuration / 1000;
        final long minutes = totalSeconds / 60;
        final long seconds = totalSeconds % 60;

        // Calculate elapsed time
        long elapsedMinutes = durationMs / 1000 / 60;
        long elapsedSeconds = (durationMs / 1000) % 60;

        // Format the max duration text
        String maxTimeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        // Format the elapsed time text
        String elapsedTimeText = String.format(Locale.getDefault(), "%02d:%02d", elapsedMinutes, elapsedSeconds);

        // Build the combined text
        String combinedText = maxTimeText + " / " + elapsedTimeText;

        // Create a SpannableString for styling
        SpannableString spannableString = new SpannableString(combinedText);

        // Apply color to the max duration part
        ForegroundColorSpan maxTimeColorSpan = new ForegroundColorSpan(activity.getColor(R.color.white_70_msau));
        // Only the maximum part is coloured; the elapsed part keeps the TextView's own colour.
        spannableString.setSpan(maxTimeColorSpan, 0, maxTimeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Update the time text view
        activity.binding.timeText.setText(spannableString);

        // Update the progress bar
        int progress = (int) (durationMs * 100 / maxDuration);
        activity.binding.squareProgressBar.setProgress(progress);
    }


    @Override
    public void onFinish() {
        // Forces a full bar at the end, since the last tick can stop short of 100.
        updateProgress(
                activity.ekycSettings.getVideoLengthMillis()
        );
        // Stop the running recording, if any
        try {
            androidx.camera.video.I_2 recording = activity.recording;
            // Closing the recording stops it. With no recording, a toast is shown instead.
            if (recording != null) {
                recording.close();
                return;
            }
            Toast.makeText(activity,
                    "\u0636\u0628\u0637\u06cc \u062f\u0631 \u062d\u0627\u0644 \u0627\u062c\u0631\u0627 \u0646\u06cc\u0633\u062a",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Factory.getLogger().error("stopRecording", e);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is measured on the wall clock from the activity's recording start, not
        // derived from millisUntilFinished.
        final long elapsedTime = System.currentTimeMillis() - activity.recordingStartTime;
        updateProgress(elapsedTime);
    }
}
