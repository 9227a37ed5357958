/*
 * Drives the recording countdown of the video authentication screen. About every 10 ms it
 * refreshes a "total / elapsed" time label and a square progress bar. Elapsed time is measured
 * from the activity's recordingStartTime by the wall clock, not from the countdown's remaining
 * millis. When the countdown ends, the display is pinned to the full video length and recording is
 * stopped if still running.
 */
package org.elvatro;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCamera2Activity;

public final class VideoAuthTimer extends CountDownTimer {

    public final VideoAuthCamera2Activity activity;

    public VideoAuthTimer(VideoAuthCamera2Activity activity, long millisInFuture) {
        // 10 ms is the tick interval. millisInFuture sets the countdown length, which is separate
        // from the settings' video length used for display.
        super(millisInFuture, 10);
        this.activity = activity;
    }

    public void updateProgress(long progress) {
        final long total = activity.settings.getVideoLengthMillis();

        // Example: a 90000 ms video gives 1 minute 30 seconds, shown as 01:30.
        long totalMin = total / 1000 / 60;
        long totalSec = total / 1000 % 60;

        // The elapsed part shows minutes and seconds, like the total.
        long currentMin = progress / 1000 / 60;
        long currentSec = progress / 1000 % 60;

        String totalText = String.format(Locale.getDefault(), "%02d:%02d", totalMin, totalSec);
        String text = totalText + " / " +
                String.format(Locale.getDefault(), "%02d:%02d", currentMin, currentSec);
        SpannableString ss = new SpannableString(text);
        // Only the total part, from index 0 to its own length, is coloured. The separator and
        // elapsed time keep the view's colour.
        ss.setSpan(new ForegroundColorSpan(activity.getColor(R.color.white_70_msau)), 0, totalText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        activity.binding.timeText.setText(ss);
        // This is the percentage of the video length: 45000 of 90000 ms gives 50. A total of 0
        // makes the long division throw ArithmeticException.
        activity.binding.squareProgressBar.setProgress((int) (progress * 100 / total));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long progress = System.currentTimeMillis() - activity.recordingStartTime;

        updateProgress(progress);
    }

    @Override
    public void onFinish() {
        updateProgress(activity.settings.getVideoLengthMillis());

        // stopRecording is called only while isRecording is true.
        if (activity.isRecording) {
            activity.stopRecording();
        }
    }
}
