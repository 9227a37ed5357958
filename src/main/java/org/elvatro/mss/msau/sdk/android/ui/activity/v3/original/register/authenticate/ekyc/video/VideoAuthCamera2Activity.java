/*
 * Records a short self-video for eKYC liveness with Camera2 and MediaRecorder, then lets the user
 * replay it and either confirm it or record again. onResume starts a background handler thread and
 * checks permissions. openCamera then picks a camera and a preview size and opens the device on
 * that handler; createPreviewSession builds the live preview. The record button shows a preparing
 * overlay, and createRecordingSession then builds a session that feeds both the preview and a
 * prepared recorder. stopRecording leads to showRecordedVideo, and onConfirmClick returns the file
 * as RESULT_OK. Most methods share cameraLock, cameraDevice, captureSession, mediaRecorder,
 * recordedFile and isRecording.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.elvatro.ActivityVideoAuthBinding;
import org.elvatro.BaseSdkActivity;
import org.elvatro.FileUtils;
import org.elvatro.MsauFactory;
import org.elvatro.PermissionDialog;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycSettings;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;
import org.elvatro.mss.msau.sdk.android.ui.view.AutoFitTextureView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.model.config.EkycVideoQualities;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.CameraStateCallback;
import org.elvatro.CameraTextureListener;
import org.elvatro.VideoAuthTimer;
import org.elvatro.CameraSessionStateCallback;
import org.elvatro.FadeAnimator;
import org.elvatro.UserAction;
import org.elvatro.VideoRecordingTipsDialog;
import org.elvatro.TipsPreferences;

/**
 * Moves through camera preview, a preparing overlay, recording, and review of the recorded file.
 * Every view change and camera call here runs on the main thread, while camera device and session
 * callbacks are delivered on backgroundHandler.
 */
public class VideoAuthCamera2Activity extends BaseSdkActivity {

    public static final String TAG = VideoAuthCamera2Activity.class.getName();

    /**
     * Both permissions are checked together in onResume and in openCamera, so if either is missing
     * permissionDialog is shown instead of the camera opening. The same array is given to the
     * dialog.
     */
    public final String[] requiredPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    public PermissionDialog permissionDialog;

    public ActivityVideoAuthBinding binding;

    /**
     * The {@link android.util.Size} of camera preview.
     */
    public Size previewSize;

    /**
     * ID of the current {@link CameraDevice}.
     */
    public String cameraId, otherCameraId;

    /**
     * Listener for the SurfaceTexture availability of the texture view.
     */
    public final CameraTextureListener textureListener = new CameraTextureListener(this);

    /**
     * A {@link CameraCaptureSession } for camera preview.
     */
    public CameraCaptureSession captureSession;

    /**
     * A reference to the opened {@link CameraDevice}.
     */
    public CameraDevice cameraDevice;

    /**
     * A {@link Semaphore} to prevent the app from exiting before closing the camera.
     */
    public final Semaphore cameraLock = new Semaphore(1);

    /**
     * A {@link CameraDevice.StateCallback} is called when {@link CameraDevice} changes its state.
     */
    public final CameraStateCallback cameraStateCallback = new CameraStateCallback(this);

    /**
     * isFrontCamera and sensorOrientation are read again from CameraCharacteristics on every
     * openCamera, so after a camera switch they describe the new camera. prepareRecorder combines
     * them into the recorder's orientation hint.
     */
    public boolean isFrontCamera;
    public int sensorOrientation;

    /**
     * An additional thread for running tasks that shouldn't block the UI.  This is used for all callbacks from the
     * {@link CameraDevice}, and {@link CameraCaptureSession}s.
     */
    public HandlerThread backgroundThread;

    /**
     * A {@link Handler} for running tasks in the background.
     */
    public Handler backgroundHandler;

    /**
     * The {@link MediaRecorder} that handles video recording.
     */
    public MediaRecorder mediaRecorder;

    public FadeAnimator fadeAnimator;
    /**
     * Holds RESULT_CANCELED from onCreate until onConfirmClick sets RESULT_OK. onDestroy reads it
     * to decide whether recordedFile is deleted.
     */
    public int resultCode = 0;
    public ExoPlayer player;
    /**
     * Set to true only as the last step of the recording setup in showRecordingPreparation, and
     * set to false in stopRecording. stopRecording, onPause and onSwitchCameraClick all do nothing
     * recording-related while it is false.
     */
    public boolean isRecording = false;
    public UserAction userAction;
    /**
     * A new file is created by prepareRecorder each time a recording session is built. It is set
     * to null by resetRecordingState or when stopping the recorder fails. A non-null value at
     * onResume switches the screen to review mode instead of reopening the camera.
     */
    public File recordedFile;
    /**
     * Built in initViews with the configured video length. It is started when recording begins and
     * cancelled in stopRecording.
     */
    public VideoAuthTimer videoAuthTimer;
    public EkycSettings settings;
    public long elapsedTimeMillis;
    public long recordingStartTime;

    /**
     * Replaced by createPreviewSession with a preview template and by createRecordingSession with
     * a record template. Its targets always match the surfaces of the session just being created.
     * It is a field so it outlives the call that builds it.
     */
    public CaptureRequest.Builder previewRequestBuilder;


    //=================================================================================
    // Lifecycle Methods
    //=================================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = ActivityVideoAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);

        // Any exit before confirmation therefore counts as a cancel, both for the caller's result
        // and for the file cleanup in onDestroy.
        resultCode = RESULT_CANCELED;

        fadeAnimator = new FadeAnimator(binding.recordingCircle);

        // The settings must arrive as a serializable extra. Without them the activity finishes
        // before any views are initialised.
        settings = (EkycSettings) getIntent().getExtras().getSerializable("EKYC_SETTINGS");
        if (settings == null) {
            finish();
            return;
        }

        // Gives a default quality, so the later reads of getCaptureQuality in openCamera and
        // configureMediaRecorder always get a value.
        if (settings.getCaptureQuality() == null) {
            settings.setCaptureQuality(EkycVideoQualities.QCIF.getMediaSpecs());
        }

        if (settings == null) {
            Intent i = new Intent();
            i.putExtra("EKYC_ERROR", EkycErrorType.EKYC_SETTINGS_PREPARING_TIMEOUT);
            setResult(RESULT_CANCELED, i);
            finish();
        }

        if (settings.getCaptureQuality() == null)
            settings.setCaptureQuality(EkycSettings.DEFAULT_VIDEO_QUALITY);

        // The dialog is built before initViews and onResume because both may show it at once.
        permissionDialog = new PermissionDialog(
                this,
                requiredPermissions,
                getString(R.string.cam_and_mic_permission_needed_msau),
                getString(R.string.cam_and_mic_permission_desc_msau));

        initViews();
    }

    @Override
    public final void onDestroy() {
        // A file survives only when onConfirmClick has set RESULT_OK and passed it back. A
        // recording that was cancelled or abandoned is deleted here.
        super.onDestroy();
        if (resultCode == RESULT_CANCELED && recordedFile != null) {
            try {
                recordedFile.delete();
            } catch (Exception e) {
                Factory.getLogger().error(TAG, e);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops playback and any active recording before the camera is released. stopRecording
        // still moves a successful file into review, so it is kept across the pause.
        player.stop();
        if (isRecording) {
            stopRecording();
        }
        // The camera is released before the background thread quits, so close callbacks can still
        // be delivered on its handler.
        releaseCamera();
        // quitSafely followed by join waits until the queued camera callbacks have drained. Only
        // then are the thread and the handler cleared, and onResume creates fresh ones.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Start a background thread for the camera
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        // The dialog is shown for every userAction except RESET_PIN, including a null one, because
        // equals is called on the constant.
        if (!UserAction.RESET_PIN.equals(userAction)) {
            showLoginExpiredDialog(this);
        }

        // With a finished recording the screen stays in review mode and no camera is opened.
        if (recordedFile != null) {
            showRecordedVideo();
            return;
        }

        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

            if (PermissionDialog.hasPermissions(this, requiredPermissions)) {
                // Covers returning from system settings with the permissions now granted: a dialog
                // still on screen is dismissed before the camera opens.
                Dialog dialog = permissionDialog.dialog;
                if (dialog != null && dialog.isShowing()) {
                    permissionDialog.dialog.dismiss();
                }

                // If the SurfaceTexture already exists, the camera opens at once. Otherwise
                // textureListener is registered to react once the texture becomes available.
                if (binding.textureView.isAvailable()) {
                    openCamera();
                } else {
                    binding.textureView.setSurfaceTextureListener(textureListener);
                }
            } else {
                permissionDialog.showDialog();
            }
        } else {
            finish();
        }
    }

    public final void onBackClick(View view) {
        // Goes through the dispatcher, so any registered back callbacks run before the default
        // finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onSwitchCameraClick(View view) {
        // Switching is refused while recording, because releaseCamera would close the session and
        // the recorder in the middle of a file.
        if (isRecording) {
            return;
        }
        if (otherCameraId != null) {
            // Swaps the two ids so that the next tap switches back. otherCameraId is only non-null
            // when selectCameraIds found both a front and a back camera.
            String temp = cameraId;
            cameraId = otherCameraId;
            otherCameraId = temp;

            // releaseCamera waits on cameraLock, so the new open starts only after the old device,
            // session and recorder are closed.
            releaseCamera();
            openCamera();
        } else {
            Toast.makeText(this, "Only one camera available.", Toast.LENGTH_SHORT).show();
        }
    }

    public final void onSignatureClick(View view) {
        startActivity(new Intent(this, HumanSignatureActivity.class));
    }

    public final void initViews() {
        final UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        player = new ExoPlayer.Builder(this).build();
        // The user action is read once here; onResume uses it to decide whether to show the
        // login-expired dialog.
        userAction = (UserAction) getIntent().getExtras().getSerializable("USER_ACTION_EXTRA_NAME");
        binding.header.title.setText(getString(R.string.image_authentication_msau));
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, style.pageBackgroundColor));
        binding.cardView.setStrokeColor(ContextCompat.getColor(this, style.buttonBackgroundColor));
        binding.confirmButton.disable();
        binding.confirmButton.setOnClickListener(this::onSignatureClick);
        binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, style.buttonBackgroundColor));
        binding.header.backButton.setOnClickListener(this::onBackClick);
        binding.header.optionalButton.setImageTintList(ContextCompat.getColorStateList(this, style.buttonBackgroundColor));
        binding.header.optionalButton.setVisibility(View.VISIBLE);
        binding.header.optionalButton.setImageResource(R.drawable.circle_info_msau);

        binding.header.optionalButton.setOnClickListener(this::onInfoClick);
        binding.captchaTextView.setTextColor(ContextCompat.getColor(this, style.headerColor));
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            EkycErrorType errorType = EkycErrorType.CAMERA_NOT_SUPPORTED;
            Toast.makeText(this, errorType.getErrorMessage(), Toast.LENGTH_LONG).show();
            Intent i = new Intent();
            i.putExtra("EKYC_ERROR", errorType);
            setResult(RESULT_CANCELED, i);
            finish();
        }

        // The timer receives the configured length in milliseconds; showRecordingPreparation
        // starts it and stopRecording cancels it.
        videoAuthTimer = new VideoAuthTimer(this, settings.getVideoLengthMillis());

        // A gesture captcha takes priority. Only when no gesture text is set does the screen ask
        // the user to read the voice captcha text aloud.
        if (settings.getLivenessGestureCaptchaText() == null) {
            binding.titleText.setText(getString(R.string.hold_down_the_red_button_and_read_the_following_text_msau));
            binding.captchaTextView.setText(settings.getLivenessVoiceCaptchaText());
        } else {
            binding.titleText.setText(getString(R.string.hold_down_the_red_button_and_do_the_said_movement_msau));
            binding.captchaTextView.setText(settings.getLivenessGestureCaptchaText());
        }

        binding.recordButton.setOnClickListener(this::onRecordClick);

        binding.stopRecordButton.setOnClickListener(this::onStopClick);

        // Keeps the screen on for the whole activity, since recording and preview can run without
        // any touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding.switchCameraLayout.setOnClickListener(this::onSwitchCameraClick);

        binding.resetCameraButton.setOnClickListener(this::onResetClick);

        // This replaces the earlier listener on the same button, so confirm returns the recorded
        // file rather than opening the signature screen.
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        // The shared instance is created lazily on first use. The flag defaults to true, so on
        // first use disableRecordingTipsDialog is called and then the tips dialog is shown.
        if (TipsPreferences.instance == null) {
            TipsPreferences.instance = new TipsPreferences(this);
        }
        if (TipsPreferences.instance.preferences.getBoolean("canShowVideoRecordingTipsDialog", true)) {
            if (TipsPreferences.instance == null) {
                TipsPreferences.instance = new TipsPreferences(this);
            }
            TipsPreferences.instance.disableRecordingTipsDialog();
            new VideoRecordingTipsDialog(this).show();
        }
    }

    public final void onInfoClick(View view) {
        new VideoRecordingTipsDialog(this).show();
    }

    public final void onRecordClick(View view) {
        showRecordingPreparation();
    }

    public final void onStopClick(View view) {
        stopRecording();
    }

    public final void onResetClick(View view) {
        resetRecordingState();
    }

    public final void onConfirmClick(View view) {
        Intent intent = new Intent();
        // The File itself is put in the result extra, so the caller reads the recording from the
        // same cache path. Because resultCode is set first, onDestroy leaves the file in place.
        intent.putExtra("EKYC_RECORDED_VIDEO_FILE", recordedFile);
        resultCode = RESULT_OK;
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void showRecordingPreparation() {
        // Recording needs an open device, a live texture and a chosen preview size. A tap that
        // comes before openCamera and createPreviewSession have finished is ignored.
        if (cameraDevice == null || !binding.textureView.isAvailable() || previewSize == null) {
            return;
        }

        View preparingLayout = binding.preparingLayout;
        preparingLayout.setAlpha(0f);
        preparingLayout.setVisibility(View.VISIBLE);
        // The overlay fades in over 300 ms. Its end action posts a 2500 ms delay on the main
        // looper, so the recording session is built about 2.8 s after the tap.
        preparingLayout.animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    hideAndRun(binding.preparingLayout, () -> {
                        // Start recording
                        createRecordingSession();
                        // mediaRecorder is null here when prepareRecorder failed even with the
                        // fallback profile. In that case the activity finishes instead of showing
                        // recording controls.
                        if (mediaRecorder == null) {
                            finish();
                            return;
                        }
                        // The recorder itself is started by CaptureSessionCallback once the
                        // session is configured on backgroundHandler.
                        binding.recordButton.setVisibility(View.GONE);
                        binding.stopRecordButton.setVisibility(View.VISIBLE);
                        binding.confirmButton.disable();
                        // Shows the full length as seconds; for example, 30000 ms gives "00:" plus
                        // "30", which is "00:30".
                        binding.timeText.setText("00:" + String.format("%02d", settings.getVideoLengthMillis() / 1000));
                        binding.timeText.setVisibility(View.VISIBLE);
                        binding.squareProgressBar.setVisibility(View.VISIBLE);
                        binding.resetCameraButton.setVisibility(View.INVISIBLE);
                        videoAuthTimer.start();
                        fadeAnimator.show();
                        UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                        binding.cardView.setStrokeColor(ContextCompat.getColor(this, style.recordingButtonBackgroundColor));
                        // Set only after all the UI changes, so a stop or a pause reaching
                        // stopRecording before this point does nothing.
                        isRecording = true;
                    });
                }, 2500));
    }

    /**
     * The view is made fully opaque and visible, then animated to the same alpha for 300 ms, so
     * the change is a pause before the end action. At the end HideViewRunnable runs with the view
     * and 0.
     */
    public static void fadeView(View view) {
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(new HideViewRunnable(view, 0));
    }

    /**
     * Hides the view at once and then runs the action on the calling thread, in the same frame; a
     * null action only hides the view.
     */
    public static void hideAndRun(View view, Runnable action) {
        view.setVisibility(View.GONE);
        if (action != null) {
            action.run();
        }
    }

    //=================================================================================
    // Camera Initialization
    //=================================================================================

    public final void openCamera() {
        // This is checked again here because openCamera is also reached from the texture listener,
        // camera switching and reset, not only from onResume.
        if (!PermissionDialog.hasPermissions(this, requiredPermissions)) {
            permissionDialog.showDialog();
            return;
        }

        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // Waits up to 2500 ms for the permit that releaseCamera also takes. openCamera
            // releases it itself only when no camera id is found or camera access fails. An
            // interrupt during the wait means the permit was never taken, which is why the catch
            // releases it only for CameraAccessException.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                Toast.makeText(this, "Time out waiting to lock camera opening.", Toast.LENGTH_SHORT).show();
            }
            // Ids are chosen only once. Later calls keep the current pair, which
            // onSwitchCameraClick may have swapped.
            if (cameraId == null) {
                selectCameraIds(cameraManager);
            }
            if (cameraId == null) {
                Toast.makeText(this, "No available camera found.", Toast.LENGTH_LONG).show();
                cameraLock.release();
                return;
            }

            CameraCharacteristics chars = cameraManager.getCameraCharacteristics(cameraId);
            Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
            isFrontCamera = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
            Integer orientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation != null ? orientation : 0;

            // For example, with a 640x480 capture quality the preview aims for a 4:3 output size
            // close to 307200 pixels, and this size also sets the texture buffer size in both
            // session methods.
            previewSize = chooseOptimalSize(
                    chars,
                    settings.getCaptureQuality().getVideoWidth(), settings.getCaptureQuality().getVideoHeight()
            );

            updatePreviewAspectRatio();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // The device opens asynchronously. cameraStateCallback receives the result on
                // backgroundHandler, so cameraDevice is not yet set when this method returns.
                cameraManager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
            }

        } catch (InterruptedException | CameraAccessException e) {
            if (e instanceof CameraAccessException) {
                cameraLock.release();
            }
            Factory.getLogger().error(TAG, e);
            // Either failure ends the activity with CAMERA_NOT_SUPPORTED as the error extra for
            // the caller.
            Intent i = new Intent();
            i.putExtra("EKYC_ERROR", EkycErrorType.CAMERA_NOT_SUPPORTED);
            setResult(RESULT_CANCELED, i);
            finish();
        }
    }

    public final void releaseCamera() {
        try {
            // Taking the permit blocks until a pending open in openCamera has given it back, so
            // closing never overlaps an open in progress.
            cameraLock.acquire();
            // The session is closed before its device, and the recorder last. Each field is
            // cleared so that later null checks see the closed state.
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != mediaRecorder) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (InterruptedException e) {
            Factory.getLogger().error(TAG, e);
        } finally {
            cameraLock.release();
        }
    }

    public final void updatePreviewAspectRatio() {
        if (binding != null && previewSize != null) {
            AutoFitTextureView textureView = binding.textureView;
            int height = previewSize.getHeight();
            int width = previewSize.getWidth();
            if (height < 0 || width < 0) {
                Factory.getLogger().error(AutoFitTextureView.TAG,
                        new IllegalArgumentException("setAspectRatio: Size cannot be negative."));
            }
            // The dimensions are swapped on purpose: a 640x480 preview size gives the view a
            // 480:640 ratio, so the texture is laid out taller than wide. The negative-size check
            // only logs and does not stop the update.
            textureView.ratioWidth = height;
            textureView.ratioHeight = width;
            textureView.requestLayout();
        }
    }

    //=================================================================================
    // Session Handling
    //=================================================================================

    public void createPreviewSession() {
        try {
            SurfaceTexture texture = binding.textureView.getSurfaceTexture();
            // If the texture is not ready, no session is built; the texture listener route is
            // expected to get here again later.
            if (texture == null) return;

            // The buffer size must match previewSize, otherwise the camera output would be scaled
            // into a texture of another shape.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);

            // The session has a single preview surface. Its state callback runs on
            // backgroundHandler and receives this activity, giving it access to
            // previewRequestBuilder and captureSession.
            cameraDevice.createCaptureSession(
                    Collections.singletonList(surface),
                    new CameraSessionStateCallback(this),
                    backgroundHandler);
        } catch (CameraAccessException e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    public final void createRecordingSession() {
        try {
            // The preview session is closed first, because the device then gets a new session with
            // both the preview and recorder surfaces.
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            // The recorder must be prepared before getSurface can return its input surface. A
            // failure throws IOException, which the catch below logs, leaving mediaRecorder null
            // for the caller to check.
            prepareRecorder();

            SurfaceTexture previewTexture = binding.textureView.getSurfaceTexture();
            assert previewTexture != null;
            previewTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

            // The record template is used so the camera tunes its output for video while the same
            // request also drives the on-screen preview.
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);

            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(previewTexture);
            surfaces.add(previewSurface);
            previewRequestBuilder.addTarget(previewSurface);

            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            previewRequestBuilder.addTarget(recorderSurface);

            // CaptureSessionCallback starts the recorder once the session is configured, so
            // recording begins on backgroundHandler after this method has returned.
            cameraDevice.createCaptureSession(surfaces, new CaptureSessionCallback(this), backgroundHandler);
        } catch (CameraAccessException | IOException e) {
            Factory.getLogger().error(TAG, e);
        }
    }

    //=================================================================================
    // Recording Logic
    //=================================================================================

    public final void prepareRecorder() throws IOException {
        // Each recording gets a new file in the external cache dir, named with a second-precision
        // timestamp in English locale, for example msau-recorded-video-2024_01_31_09_05_07.
        recordedFile = FileUtils.createMediaFile(
                "msau-recorded-video-" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()),
                getExternalCacheDir()
        );

        if (recordedFile == null) {
            throw new IOException("Failed to create media file.");
        }

        // The sources must be set before the output format, and the format before the output file
        // and the encoder settings. This order follows the MediaRecorder state machine.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(recordedFile.getAbsolutePath());

        try {
            // configureMediaRecorder runs after setOutputFormat and before prepare, because that
            // is when MediaRecorder accepts encoder, size and rate settings. Any failure from
            // these calls or from prepare leads to the fallback below.
            configureMediaRecorder();

            // Combine the sensor orientation with the current display rotation
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int degrees;
            switch (rotation) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
            mediaRecorder.setOrientationHint(
                    isFrontCamera ? (sensorOrientation - degrees + 360) % 360 : (sensorOrientation + degrees) % 360
            );

            mediaRecorder.prepare();
        } catch (Exception e) {
            Log.w("MediaRecorder", "Custom quality settings failed. Falling back to safe minimum quality.", e);

            // reset() returns the recorder to its initial state, so the sources must be set again
            // before the fallback profile, which sets the output format, and the output file
            // after it.
            mediaRecorder.reset();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

            try {
                // setProfile also sets the output format and the encoders, so it must come after
                // the sources and before setOutputFile. The orientation hint is computed the same
                // way as in the main path.
                applyFallbackProfile();
                mediaRecorder.setOutputFile(recordedFile.getAbsolutePath());

                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                int degrees;
                switch (rotation) {
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                    default:
                        degrees = 0;
                        break;
                }
                mediaRecorder.setOrientationHint(
                        isFrontCamera ? (sensorOrientation - degrees + 360) % 360 : (sensorOrientation + degrees) % 360
                );

                mediaRecorder.prepare();
            } catch (Exception fallbackError) {
                // When even the profile fails, the recorder is released and cleared and the
                // activity is finished. The rethrown IOException is logged by
                // createRecordingSession, and the null recorder makes showRecordingPreparation
                // finish.
                Factory.getLogger().error("MediaRecorder", new Exception("Failed to configure MediaRecorder even with safe minimum quality"));
                mediaRecorder.release();
                mediaRecorder = null;
                finish();
                throw new IOException("Failed to configure MediaRecorder.", fallbackError);
            }
        }
    }

    public final void configureMediaRecorder() {
        // Takes bitrate, frame rate and size from the capture quality as they are. Values the
        // device cannot handle surface at prepare and lead to the fallback profile.
        mediaRecorder.setVideoEncodingBitRate(settings.getCaptureQuality().getVideoBitRate());

        mediaRecorder.setVideoFrameRate(settings.getCaptureQuality().getVideoFrameRate());

        mediaRecorder.setVideoSize(
                settings.getCaptureQuality().getVideoWidth(),
                settings.getCaptureQuality().getVideoHeight());

        // Convert the video encoder
        int videoEncoder = MediaRecorder.VideoEncoder.DEFAULT;

        // Names are matched after toUpperCase, so "avc" and "H264" both select H264. An
        // unrecognised name keeps VideoEncoder.DEFAULT.
        String videoEncoderName = settings.getCaptureQuality().getVideoEncoder();
        if (videoEncoderName != null) {
            switch (videoEncoderName.toUpperCase()) {
                case "H263":
                    videoEncoder = MediaRecorder.VideoEncoder.H263;
                    break;
                case "H264":
                case "AVC":
                    videoEncoder = MediaRecorder.VideoEncoder.H264;
                    break;
                case "HEVC":
                case "H265":
                    videoEncoder = MediaRecorder.VideoEncoder.HEVC;
                    break;
                case "MPEG4":
                case "MPEG_4":
                    videoEncoder = MediaRecorder.VideoEncoder.MPEG_4_SP;
                    break;
            }
        }
        mediaRecorder.setVideoEncoder(videoEncoder);

        // Convert the audio encoder
        int audioEncoder = MediaRecorder.AudioEncoder.DEFAULT;
        String audioEncoderName = settings.getCaptureQuality().getAudioEncoder();
        if (audioEncoderName != null) {
            switch (audioEncoderName.toUpperCase()) {
                case "AAC":
                    audioEncoder = MediaRecorder.AudioEncoder.AAC;
                    break;
                case "AAC_ELD":
                    audioEncoder = MediaRecorder.AudioEncoder.AAC_ELD;
                    break;
                case "AMR_NB":
                    audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
                    break;
                case "AMR_WB":
                    audioEncoder = MediaRecorder.AudioEncoder.AMR_WB;
                    break;
                case "HE-AAC":
                case "HE_AAC":
                    audioEncoder = MediaRecorder.AudioEncoder.HE_AAC;
                    break;
                case "VORBIS":
                    audioEncoder = MediaRecorder.AudioEncoder.VORBIS;
                    break;
                case "OPUS":
                    // The OPUS constant needs API 29 (Q) and later, so older devices record AAC
                    // instead of failing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        audioEncoder = MediaRecorder.AudioEncoder.OPUS;
                    } else {
                        audioEncoder = MediaRecorder.AudioEncoder.AAC;
                    }
                    break;
            }
        }
        // As with video, an unknown or null audio name keeps AudioEncoder.DEFAULT. The sampling
        // rate and bitrate that follow still come from the settings.
        mediaRecorder.setAudioEncoder(audioEncoder);

        mediaRecorder.setAudioSamplingRate(settings.getCaptureQuality().getAudioSamplingRate());
        mediaRecorder.setAudioEncodingBitRate(settings.getCaptureQuality().getAudioBitRate());
    }

    public final void applyFallbackProfile() {
        // The qualities are ordered from lowest to highest, so the first one the device reports is
        // the cheapest profile it supports.
        final List<Integer> qualityOrder = new ArrayList<>();
        qualityOrder.add(CamcorderProfile.QUALITY_LOW);
        qualityOrder.add(CamcorderProfile.QUALITY_QVGA);
        qualityOrder.add(CamcorderProfile.QUALITY_CIF);
        qualityOrder.add(CamcorderProfile.QUALITY_480P);
        qualityOrder.add(CamcorderProfile.QUALITY_720P);
        qualityOrder.add(CamcorderProfile.QUALITY_1080P);
        qualityOrder.add(CamcorderProfile.QUALITY_HIGH);

        int[] profileQualities = new int[qualityOrder.size()];
        for (int i = 0; i < qualityOrder.size(); i++) {
            profileQualities[i] = qualityOrder.get(i);
        }

        CamcorderProfile profile = null;
        // Stops at the first quality for which hasProfile is true. For example, a device without
        // QUALITY_LOW but with QUALITY_QVGA uses the QVGA profile.
        for (int quality : profileQualities) {
            if (CamcorderProfile.hasProfile(quality)) {
                profile = CamcorderProfile.get(quality);
                Log.i("MediaRecorder", "Using supported profile: " + quality);
                break;
            }
        }

        // With no supported profile, setProfile is skipped and only a log entry and finish follow;
        // the method itself returns normally.
        if (profile != null) {
            mediaRecorder.setProfile(profile);
        } else {
            Factory.getLogger().error("MediaRecorder", new Exception("No CamcorderProfile supported"));
            finish();
        }
    }



    /**
     * Picks the output size whose aspect ratio is closest to the requested one, with ties broken
     * by the closest pixel count. Example for a 640x480 request (ratio 1.333): 1920x1080 has a
     * ratio gap of 0.444; 1280x960 has a gap of 0 but an area gap of 921600; 640x480 has both gaps
     * at 0 and wins.
     */
    public static Size chooseOptimalSize(CameraCharacteristics cc, int desiredWidth, int desiredHeight) {
        StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Without a stream configuration map or any SurfaceTexture sizes, 640x480 is returned
        // unchecked.
        if (map == null) return new Size(640, 480); // Fallback
        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);

        if (sizes == null || sizes.length == 0) return new Size(640, 480); // Fallback

        float desiredRatio = (float) desiredWidth / desiredHeight;
        Size best = null;
        float bestAspectDiff = Float.MAX_VALUE;
        int bestAreaDiff = Integer.MAX_VALUE;

        for (Size size : sizes) {
            float ratio = (float) size.getWidth() / size.getHeight();
            float aspectDiff = Math.abs(ratio - desiredRatio);
            int areaDiff = Math.abs(size.getWidth() * size.getHeight() - desiredWidth * desiredHeight);

            // Ties are decided by exact float equality of the ratio gaps, so only sizes with the
            // same computed ratio are compared by area.
            if (aspectDiff < bestAspectDiff || (aspectDiff == bestAspectDiff && areaDiff < bestAreaDiff)) {
                best = size;
                bestAspectDiff = aspectDiff;
                bestAreaDiff = areaDiff;
            }
        }

        // Final fallback to 640x480 or largest size if best is too small or null
        if (best == null || best.getWidth() < 320 || best.getHeight() < 240) {
            // A best match under 320x240, such as 176x144, is replaced by an exact 640x480 size
            // when the device lists one, and otherwise by the largest size by pixel count.
            for (Size size : sizes) {
                if (size.getWidth() == 640 && size.getHeight() == 480)
                    return size;
            }
            best = sizes[0];
            for (Size size : sizes) {
                if (size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight()) {
                    best = size;
                }
            }
        }

        return best;
    }

    //=================================================================================
    // UI Helpers
    //=================================================================================

    public final void stopRecording() {
        if (isRecording) {
            try {
                // The repeating request is stopped and in-flight captures aborted so that no
                // frames reach the recorder surface while it stops. Failures here are only logged.
                captureSession.stopRepeating();
                captureSession.abortCaptures();
            } catch (CameraAccessException e) {
                Factory.getLogger().error(TAG, e);
            }
            try {
                // stop throws a RuntimeException when the recorder produced no valid data, for
                // example on a very short recording. The partial file is then deleted, and the
                // method falls through to a reset rather than review.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Factory.getLogger().error(TAG, e);
                if (recordedFile != null) recordedFile.delete();
                recordedFile = null;
            }

            fadeAnimator.hide();
            UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            binding.cardView.setStrokeColor(ContextCompat.getColor(this, style.buttonBackgroundColor));
            isRecording = false;
            // The recorder is reset and released on both outcomes, and the field is cleared so
            // releaseCamera does not release it a second time.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            videoAuthTimer.cancel();
            // A valid file goes to review mode; a discarded one returns to a fresh camera preview.
            if (recordedFile != null) {
                showRecordedVideo();
            } else {
                resetRecordingState();
            }
        }
    }

    public final void resetRecordingState() {
        binding.confirmButton.disable();
        // Releases the camera before reopening it, which also drops any recording session along
        // with its recorder.
        releaseCamera();
        binding.overlayView.setVisibility(View.VISIBLE);
        binding.squareProgressBar.setProgress(0);
        binding.timeText.setText("00:00");
        binding.timeText.setVisibility(View.GONE);
        // The old player is detached from the view and a new ExoPlayer is built, so the next
        // review starts from a fresh player.
        player.stop();
        player.a();
        binding.playerView.setPlayer(null);
        player = new ExoPlayer.Builder(this).build();
        binding.playerView.setVisibility(View.GONE);
        binding.playButton.setVisibility(View.GONE);

        // The previous recording is deleted, so a reset discards it even when it had been
        // reviewed.
        if (recordedFile != null) {
            recordedFile.delete();
            recordedFile = null;
        }
        binding.textureView.setVisibility(View.VISIBLE);
        // The camera reopens at once if the texture survived; otherwise textureListener opens it
        // once the texture becomes available.
        if (binding.textureView.isAvailable()) {
            openCamera();
        } else {
            binding.textureView.setSurfaceTextureListener(textureListener);
        }
        binding.resetCameraButton.setVisibility(View.INVISIBLE);
        binding.recordButton.setVisibility(View.VISIBLE);
        binding.stopRecordButton.setVisibility(View.GONE);
        binding.switchCameraLayout.setVisibility(View.VISIBLE);
        binding.squareProgressBar.setVisibility(View.VISIBLE);
    }

    public final void showRecordedVideo() {
        try {
            // Review needs a readable file. Otherwise only an error toast is shown and the current
            // layout is left as it is.
            if (recordedFile == null || !recordedFile.canRead()) {
                Toast.makeText(this, getString(R.string.play_video_error_msau), Toast.LENGTH_LONG).show();
                return;
            }
            // Only here is the confirm button enabled, so onConfirmClick can only run with a file
            // that passed the readability check.
            binding.confirmButton.enable();
            binding.textureView.setVisibility(View.GONE);
            binding.resetCameraButton.setVisibility(View.VISIBLE);
            binding.recordButton.setVisibility(View.INVISIBLE);
            binding.stopRecordButton.setVisibility(View.INVISIBLE);
            binding.timeText.setVisibility(View.GONE);
            binding.squareProgressBar.setVisibility(View.INVISIBLE);
            binding.playButton.setVisibility(View.VISIBLE);
            binding.playerView.setVisibility(View.VISIBLE);

            // Playback begins only when the play button is pressed, not on entering review.
            binding.playButton.setOnClickListener(this::playRecordedVideo);

        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.play_video_error_msau), Toast.LENGTH_LONG).show();
            Factory.getLogger().error(TAG, e);
        }
    }

    public final void playRecordedVideo(View unused) {
        try {
            // Attaches the current player, which resetRecordingState may have replaced, to the
            // view. It then loads the recorded file through a file URI.
            binding.playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(recordedFile));
            player.A(mediaItem);
            player.b();
            player.H();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.play_video_error_msau), Toast.LENGTH_LONG).show();
            Factory.getLogger().error(TAG, e);
        }
    }

    /**
     * The last camera listed for each facing wins, because the loop overwrites. External cameras
     * and those with no facing value are skipped.
     */
    public final void selectCameraIds(CameraManager cameraManager) throws CameraAccessException {
        String frontCameraId = null, backCameraId = null;
        for (String id : cameraManager.getCameraIdList()) {
            CameraCharacteristics chars = cameraManager.getCameraCharacteristics(id);
            Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
            if (facing != null) {
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontCameraId = id;
                } else if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    backCameraId = id;
                }
            }
        }

        // The front camera is preferred as the one to open. The back camera becomes the switch
        // target only when a front camera exists. With only a back camera, otherCameraId stays
        // null and switching shows a toast.
        if (frontCameraId != null) {
            cameraId = frontCameraId;
            otherCameraId = backCameraId;
        } else if (backCameraId != null) {
            cameraId = backCameraId;
            otherCameraId = null;
        } else {
            cameraId = null;
            otherCameraId = null;
        }
    }

    public interface RecordingListener {
        void onRecordingStarted();
    }

    /**
     * A single listener instance is built with this activity for the lifetime of the activity.
     */
    public final RecordingListener recordingListener = new VideoAuthRecordingListener(
            this);
}
