/*
 * Records a short liveness video with CameraX, lets the user replay it, and returns the file to
 * the caller. onCreate inflates the layout and calls initViews, which reads the settings and
 * captcha text from the intent. onResume either shows playback for an existing file or checks
 * camera and permissions and calls startCamera, which binds preview and video capture once the
 * provider future completes. startRecording prepares a file and fades in the overlay before
 * beginRecording starts capture. onRecordEvent drives the UI from recording events, and
 * resetRecording restores the pre-recording screen. The fields recording and videoFile decide
 * which path runs.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.video.FallbackStrategy;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.I_2;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.U_2;
import androidx.camera.video.Y_2;
import androidx.camera.video.b0_2;
import androidx.camera.video.d0_2;
import androidx.camera.video.p_2;
import androidx.core.content.ContextCompat;
import androidx.media3.common.x_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.s_2;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.elvatro.BaseSdkActivity;
import org.elvatro.ActivityVideoAuthBinding;
import org.elvatro.PermissionDialog;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.FileUtils;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycSettings;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.FadeAnimator;
import org.elvatro.VideoRecordingTimer;
import org.elvatro.UserAction;
import org.elvatro.VideoRecordingTipsDialog;
import org.elvatro.TipsPreferences;

public class VideoAuthCameraXActivity extends BaseSdkActivity {

    /**
     * The same two permissions are passed to the permission dialog and checked in onResume;
     * startRecording checks RECORD_AUDIO alone.
     */
    public final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public ActivityVideoAuthBinding binding;
    public androidx.camera.lifecycle.e_2 cameraProvider;
    public ExoPlayer player;
    public FadeAnimator fadeAnimator;

    /**
     * Non-null while a recording runs: set in beginRecording and cleared in onRecordEvent's Y_2
     * branch. startRecording checks it to refuse a second start, and onStopClick checks it before
     * closing.
     */
    public I_2 recording;
    public UserAction userAction;
    public EkycSettings ekycSettings;

    public long recordingStartTime;
    public VideoRecordingTimer recordingTimer;
    /**
     * Set as soon as a recording is prepared, before capture starts; onResume shows playback
     * instead of the camera when it is non-null, and onConfirmClick returns it.
     */
    public File videoFile;
    public U_2 videoCapture;
    /**
     * Only ever the default front or back camera; onSwitchCameraClick toggles it and startCamera
     * binds whichever is current.
     */
    public CameraSelector cameraSelector;
    public PermissionDialog permissionDialog;

    public final void initViews() {
        UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        player = new s_2(this).a();
        cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
        // May be null when the extra is absent; onResume compares with the RESET_PIN constant on
        // the left, so a null value is handled.
        userAction = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
        binding.header.title.setText(getString(R.string.image_authentication_msau));
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, style.pageBackgroundColor));
        binding.cardView.setStrokeColor(ContextCompat.getColor(this, style.buttonBackgroundColor));
        binding.confirmButton.disable();
        binding.confirmButton.setOnClickListener(new VideoAuthClickListener(this, 4));
        binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, style.buttonBackgroundColor));
        binding.header.backButton.setOnClickListener(new VideoAuthClickListener(this, 5));
        binding.header.optionalButton.setImageTintList(ContextCompat.getColorStateList(this, style.buttonBackgroundColor));
        binding.header.optionalButton.setVisibility(View.VISIBLE);
        binding.header.optionalButton.setImageResource(R.drawable.circle_info_msau);
        binding.header.optionalButton.setOnClickListener(new VideoAuthClickListener(this, 6));

        // finish() only schedules the close, so the rest of this method still runs after the
        // canceled result is set.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            EkycErrorType type = EkycErrorType.CAMERA_NOT_SUPPORTED;
            Toast.makeText(this, type.getErrorMessage(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("EKYC_ERROR", type);
            setResult(RESULT_CANCELED, intent);
            finish();
        }

        // The extras and the EKYC_SETTINGS entry must be present; their video length sets the
        // timer's duration.
        ekycSettings = (EkycSettings) getIntent().getExtras().getSerializable("EKYC_SETTINGS");
        recordingTimer = new VideoRecordingTimer(this, ekycSettings.getVideoLengthMillis());

        // A gesture captcha takes precedence; only when it is null is the voice text shown, with
        // the matching title.
        if (ekycSettings.getLivenessGestureCaptchaText() == null) {
            binding.titleText.setText(getString(R.string.hold_down_the_red_button_and_read_the_following_text_msau));
            binding.captchaTextView.setText(ekycSettings.getLivenessVoiceCaptchaText());
        } else {
            binding.titleText.setText(getString(R.string.hold_down_the_red_button_and_do_the_said_movement_msau));
            binding.captchaTextView.setText(ekycSettings.getLivenessGestureCaptchaText());
        }

        binding.recordButton.setOnClickListener(new VideoAuthClickListener(this, 7));
        binding.stopRecordButton.setOnClickListener(new VideoAuthClickListener(this, 8));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.switchCameraLayout.setOnClickListener(new VideoAuthClickListener(this, 0));
        binding.resetCameraButton.setOnClickListener(new VideoAuthClickListener(this, 1));
        binding.confirmButton.setOnClickListener(new VideoAuthClickListener(this, 2));

        if (TipsPreferences.instance == null) {
            TipsPreferences.instance = new TipsPreferences(this);
        }
        // The flag defaults to true when never written, so the tips dialog appears on first run.
        // It is cleared before the dialog is shown, so leaving early does not bring it back.
        if (TipsPreferences.instance.preferences.getBoolean("canShowVideoRecordingTipsDialog", true)) {
            if (TipsPreferences.instance == null) {
                TipsPreferences.instance = new TipsPreferences(this);
            }
            TipsPreferences.instance.disableRecordingTipsDialog();
            new VideoRecordingTipsDialog(this).show();
        }
    }

    public final void fadeOverlay() {
        fadeView(binding.overlayView);
    }

    /**
     * Returns the screen to the pre-recording state: progress 0, clock 00:00, a fresh player, the
     * recorded file deleted and the camera restarted. Used after a recording error and by
     * onRetakeClick.
     */
    public final void resetRecording() {
        binding.confirmButton.disable();
        androidx.camera.lifecycle.e_2 provider = cameraProvider;
        if (provider != null) provider.e();
        binding.previewView.setVisibility(View.VISIBLE);
        binding.squareProgressBar.setProgress(0);
        binding.timeText.setText("00:00");
        binding.timeText.setVisibility(View.GONE);
        player.stop();
        player.a();
        player.i0();
        // The view is detached from the old player before a new one is built, so it never holds
        // the discarded instance.
        binding.playerView.setPlayer(null);
        player = new s_2(this).a();
        binding.playerView.setVisibility(View.GONE);
        binding.playButton.setVisibility(View.GONE);
        File file = videoFile;
        if (file != null) file.delete();
        startCamera();
        binding.resetCameraButton.setVisibility(View.INVISIBLE);
        binding.recordButton.setVisibility(View.VISIBLE);
        binding.stopRecordButton.setVisibility(View.GONE);
        binding.switchCameraLayout.setVisibility(View.VISIBLE);
        binding.squareProgressBar.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view, Runnable runnable) {
        view.setVisibility(View.GONE);
        if (runnable != null) runnable.run();
    }

    /**
     * The animation runs from alpha 1 to 1, so the view stays fully opaque for 300 ms before the
     * end action sets it GONE through HideViewRunnable.
     */
    public static void fadeView(View view) {
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300L).withEndAction(new HideViewRunnable(view, 1));
    }

    /**
     * Switches to review mode only if the file is readable; otherwise the screen is left
     * unchanged. A null videoFile throws inside the try and ends in the toast and log.
     */
    public final void showPlaybackView() {
        try {
            if (videoFile.canRead()) {
                binding.confirmButton.enable();
                binding.previewView.setVisibility(View.GONE);
                binding.resetCameraButton.setVisibility(View.VISIBLE);
                binding.recordButton.setVisibility(View.INVISIBLE);
                binding.stopRecordButton.setVisibility(View.INVISIBLE);
                binding.timeText.setVisibility(View.GONE);
                binding.squareProgressBar.setVisibility(View.INVISIBLE);
                binding.playButton.setVisibility(View.VISIBLE);
                binding.playerView.setVisibility(View.VISIBLE);
                binding.playButton.setOnClickListener(new VideoAuthClickListener(this, 3));
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.play_video_error_msau), Toast.LENGTH_LONG).show();
            Factory.getLogger().error("showPlayBackView", e);
        }
    }

    public final void openHumanSignature(View view) {
        startActivity(new Intent(this, HumanSignatureActivity.class));
    }

    public final void onBackClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onInfoClick(View view) {
        new VideoRecordingTipsDialog(this).show();
    }

    /**
     * Failures from startRecording are logged and swallowed, such as a null videoCapture before
     * the camera has bound.
     */
    public final void onRecordClick(View view) {
        try {
            startRecording();
        } catch (Exception e) {
            Factory.getLogger().error("startRecording", e);
        }
    }

    /**
     * Stopping is done by closing the active handle; recording itself is cleared later in
     * onRecordEvent, not here.
     */
    public final void onStopClick(View view) {
        try {
            if (recording != null) {
                recording.close();
            } else {
                Toast.makeText(this, "ضبطی در حال اجرا نیست", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            try {
                Factory.getLogger().error("stopRecording", e);
            } catch (Exception ex) {
                Factory.getLogger().error("stopRecording", ex);
            }
        }
    }

    public final void onSwitchCameraClick(View view) {
        // Front becomes back and back becomes front; startCamera then rebinds with the new
        // selector.
        cameraSelector = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA;
        startCamera();
    }

    public final void onRetakeClick(View view) {
        resetRecording();
    }

    public final void onConfirmClick(View view) {
        Intent intent = new Intent();
        // File is Serializable, so the caller reads the video back from this extra along with
        // RESULT_OK.
        intent.putExtra("EKYC_RECORDED_VIDEO_FILE", videoFile);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Attaches the current player to the view and loads the file's URI as the media item; any
     * failure shows the same toast as showPlaybackView.
     */
    public final void onPlayClick(View view) {
        try {
            binding.playerView.setPlayer(player);
            x_2 mediaItem = x_2.a(Uri.fromFile(videoFile));
            player.A(mediaItem);
            player.b();
            player.H();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.play_video_error_msau), Toast.LENGTH_LONG).show();
            Factory.getLogger().error("showPlayBackView", e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        // binding is assigned inside this call and must be set before FadeAnimator and initViews,
        // which both read it.
        setContentView(
                (binding = ActivityVideoAuthBinding.inflate(getLayoutInflater())).rootLayout);
        fadeAnimator = new FadeAnimator(binding.recordingCircle);
        permissionDialog = new PermissionDialog(this, permissions, getString(R.string.cam_and_mic_permission_needed_msau), getString(R.string.cam_and_mic_permission_desc_msau));
        initViews();
    }

    @Override
    public final void onPause() {
        super.onPause();
        player.stop();
    }

    /**
     * Releases the player the same way resetRecording discards one.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        player.stop();
        player.a();
        player.i0();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume for any action but RESET_PIN, including a null userAction.
        if (!UserAction.RESET_PIN.equals(userAction)) BaseSdkActivity.showLoginExpiredDialog(this);
        // A recorded file takes priority, so the camera is not restarted while the user reviews
        // the video.
        if (videoFile != null) {
            showPlaybackView();
        } else {
            // Without any camera the activity closes. With one, granted permissions dismiss a
            // still-open permission dialog and start the camera; otherwise the dialog is shown.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
                if (PermissionDialog.hasPermissions(this, permissions)) {
                    PermissionDialog dialogHolder = permissionDialog;
                    Dialog dialog = dialogHolder.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialogHolder.dialog.dismiss();
                    }
                    startCamera();
                } else {
                    permissionDialog.showDialog();
                }
            else {
                finish();
            }
        }
    }

    public final void startRecording() {
        // The null check makes a second tap during a recording do nothing.
        if (recording == null) {
            Locale locale = Locale.ENGLISH;
            // Locale.ENGLISH keeps the timestamp digits ASCII on any device locale; the name is
            // the prefix plus yyyy_MM_dd_HH_mm_ss, placed under the external cache dir.
            File file = FileUtils.createMediaFile("msau-recorded-video-" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", locale).format(new Date()), getExternalCacheDir());
            videoFile = file;
            p_2 pendingRecording = videoCapture.getOutput().prepareRecording(this, new FileOutputOptions.Builder(file).build());
            // 0 equals PackageManager.PERMISSION_GRANTED; audio permission is required because
            // beginRecording always enables audio.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == 0) {
                View overlay = binding.overlayView;
                Runnable endAction = () -> beginRecording(pendingRecording);
                // The overlay goes from transparent to opaque over 300 ms, and capture starts only
                // when that animation ends.
                overlay.setAlpha(0f);
                overlay.setVisibility(View.VISIBLE);
                overlay.animate().alpha(1f).setDuration(300L).withEndAction(endAction);
            }
        }
    }

    /**
     * Called from onResume, onSwitchCameraClick and resetRecording. The camera provider is one
     * shared instance.
     */
    public final void startCamera() {
        // Each call adds a new listener to the provider future; it runs on the main executor,
        // where views may be touched.
        ListenableFuture<androidx.camera.lifecycle.e_2> providerFuture = androidx.camera.lifecycle.e_2.getInstance(this);
        providerFuture.addListener(() -> onCameraProviderReady(providerFuture), ContextCompat.getMainExecutor(this));
    }

    public final void onCameraProviderReady(ListenableFuture listenableFuture) {
        binding.previewView.setVisibility(View.VISIBLE);
        try {
            cameraProvider = (androidx.camera.lifecycle.e_2) listenableFuture.get();
            int rotation;
            // Before the preview view is attached it has no display, so rotation falls back to 0,
            // which is Surface.ROTATION_0.
            if (binding.previewView.getDisplay() != null) {
                rotation = binding.previewView.getDisplay().getRotation();
            } else {
                rotation = 0;
            }
            Preview preview = new Preview.Builder().setTargetRotation(rotation).build();
            preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
            // Tries HD, then SD; if the camera supports neither, it falls back to the best quality
            // below HD.
            QualitySelector qualitySelector = QualitySelector.fromOrderedList(Arrays.asList(Quality.HD, Quality.SD),
                    FallbackStrategy.lowerQualityThan(Quality.HD));
            Recorder recorder = new Recorder.Builder().setQualitySelector(qualitySelector).build();
            // A new recorder and capture use case are built on every bind, so videoCapture always
            // refers to the one bound below.
            videoCapture = U_2.withOutput(recorder);
            cameraProvider.e();
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, videoCapture);
        } catch (InterruptedException | ExecutionException e) {
            Factory.getLogger().error("startCamera", e);
        }
    }

    public final void beginRecording(p_2 pendingRecording) {
        // Events are delivered on the main executor, so onRecordEvent can update views directly;
        // the returned handle is what onStopClick closes.
        recording = pendingRecording.withAudioEnabled().start(ContextCompat.getMainExecutor(this), this::onRecordEvent);
    }

    public final void onRecordEvent(d0_2 event) {
        // For a b0_2 event the overlay fade waits 500 ms, so the overlay stays visible about 800
        // ms including fadeView's 300 ms. The start time is recorded and the timer starts.
        if (event instanceof b0_2) {
            binding.overlayView.postDelayed(this::fadeOverlay, 500L);
            fadeAnimator.show();
            Toast.makeText(this, getString(R.string.recording_started), Toast.LENGTH_SHORT).show();
            recordingStartTime = System.currentTimeMillis();
            recordingTimer.start();
            binding.timeText.setVisibility(View.VISIBLE);
            binding.recordButton.setVisibility(View.INVISIBLE);
            binding.stopRecordButton.setVisibility(View.VISIBLE);
            binding.switchCameraLayout.setVisibility(View.INVISIBLE);
        } else if (event instanceof Y_2) {
            fadeAnimator.hide();
            UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            binding.cardView.setStrokeColor(ContextCompat.getColor(this, style.buttonBackgroundColor));
            // Cleared here so startRecording can run again after this event.
            recording = null;
            recordingTimer.cancel();
            androidx.camera.lifecycle.e_2 provider = cameraProvider;
            if (provider != null) provider.e();
            // Field b is read as an error code: 0 moves to playback of the file, while any other
            // value is shown in a toast and resetRecording deletes the file.
            int errorCode = ((Y_2) event).b;

            if (errorCode != 0) {
                Toast.makeText(VideoAuthCameraXActivity.this, "خطا در ضبط: " + errorCode, Toast.LENGTH_LONG).show();
                resetRecording();
            } else {
                showPlaybackView();
            }
        }
    }
}
