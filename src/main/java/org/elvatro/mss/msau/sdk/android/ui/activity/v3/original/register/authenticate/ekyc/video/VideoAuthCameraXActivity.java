package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import adapters.FunctionAdapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.arch.core.util.Function;
import androidx.camera.camera2.internal.B0_2;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.c0_2;
import androidx.camera.core.impl.f0_2;
import androidx.camera.core.impl.i0_2;
import androidx.camera.core.impl.o0_2;
import androidx.camera.video.F_2;
import androidx.camera.video.I_2;
import androidx.camera.video.P_2;
import androidx.camera.video.U_2;
import androidx.camera.video.Y_2;
import androidx.camera.video.b0_2;
import androidx.camera.video.d0_2;
import androidx.camera.video.f;
import androidx.camera.video.g_2;
import androidx.camera.video.i_2;
import androidx.camera.video.j_2;
import androidx.camera.video.n;
import androidx.camera.video.p_2;
import androidx.camera.video.v_2;
import androidx.core.content.ContextCompat;
import androidx.media3.common.x_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.s_2;
import androidx.media3.ui.w_2;

import camera.CameraLog;
import camera.ChangePinCallback;
import camera.DecryptAuthObserver;
import camera.PreviewUseCase;
import camera.UserAuthTask;

import checks.Assertions;

import com.google.common.util.concurrent.ListenableFuture;

import concurrent.InitFuture;

import executors.CameraExecutors;

import io.sentry.android.core.C_2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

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

import profiles.EncoderProfilesWrapper;

import strings.StringConcat;

/**
 * Records a short liveness video with CameraX for eKYC and lets the user replay it. On confirm it
 * returns the file as "EKYC_RECORDED_VIDEO_FILE" with RESULT_OK. Camera and microphone must both
 * be granted before the camera starts.
 */
public class VideoAuthCameraXActivity extends BaseSdkActivity {

    /**
     * Both are checked together in onResume. The camera starts only when both are granted.
     */
    public final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public ActivityVideoAuthBinding binding;
    public androidx.camera.lifecycle.e_2 cameraProvider;
    public ExoPlayer player;
    public FadeAnimator fadeAnimator;

    /**
     * Set by beginRecording and cleared in onRecordEvent when the second event type arrives.
     * startRecording does nothing while it is non-null.
     */
    public I_2 recording;
    public UserAction userAction;
    public EkycSettings ekycSettings;

    public long recordingStartTime;
    public VideoRecordingTimer recordingTimer;
    /**
     * Assigned as soon as startRecording runs. While it is non-null, onResume shows playback
     * instead of starting the camera.
     */
    public File videoFile;
    public U_2 videoCapture;
    /**
     * Starts as primary and is toggled between primary and secondary by onSwitchCameraClick.
     */
    public DecryptAuthObserver cameraSelector;
    public PermissionDialog permissionDialog;

    /**
     * Called once from onCreate, after the binding is inflated. Callers must pass the
     * "EKYC_SETTINGS" extra, because its video length and captcha texts are read directly.
     */
    public final void initViews() {
        UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).configuration.uiStyle;
        player = new s_2(this).a();
        cameraSelector = DecryptAuthObserver.primary;
        userAction = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
        binding.toolbar.titleText.setText(getString(R.string.image_authentication_msau));
        binding.root.setBackgroundColor(ContextCompat.getColor(this, style.backgroundColor));
        binding.previewCard.setStrokeColor(ContextCompat.getColor(this, style.primaryColor));
        binding.submitButton.disable();
        // setOnClickListener replaces the previous listener, so the action 2 listener set further
        // down is the one that handles submit clicks.
        binding.submitButton.setOnClickListener(new VideoAuthClickListener(this, 4));
        binding.toolbar.backButton.setImageTintList(ContextCompat.getColorStateList(this, style.primaryColor));
        binding.toolbar.backButton.setOnClickListener(new VideoAuthClickListener(this, 5));
        binding.toolbar.infoButton.setImageTintList(ContextCompat.getColorStateList(this, style.primaryColor));
        binding.toolbar.infoButton.setVisibility(View.VISIBLE);
        binding.toolbar.infoButton.setImageResource(R.drawable.circle_info_msau);
        binding.toolbar.infoButton.setOnClickListener(new VideoAuthClickListener(this, 6));

        // Without any camera this reports CAMERA_NOT_SUPPORTED in "EKYC_ERROR" with
        // RESULT_CANCELED. finish() does not return, so the rest of this method still runs.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            EkycErrorType type = EkycErrorType.CAMERA_NOT_SUPPORTED;
            Toast.makeText(this, type.getErrorMessage(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("EKYC_ERROR", type);
            setResult(RESULT_CANCELED, intent);
            finish();
        }

        ekycSettings = (EkycSettings) getIntent().getExtras().getSerializable("EKYC_SETTINGS");
        // The timer length comes from the settings, in milliseconds.
        recordingTimer = new VideoRecordingTimer(this, ekycSettings.getVideoLengthMillis());

        // A gesture captcha takes precedence. The voice captcha text is shown only when no gesture
        // text is set.
        if (ekycSettings.getLivenessGestureCaptchaText() == null) {
            binding.instructionText.setText(getString(R.string.hold_down_the_red_button_and_read_the_following_text_msau));
            binding.captchaText.setText(ekycSettings.getLivenessVoiceCaptchaText());
        } else {
            binding.instructionText.setText(getString(R.string.hold_down_the_red_button_and_do_the_said_movement_msau));
            binding.captchaText.setText(ekycSettings.getLivenessGestureCaptchaText());
        }

        binding.recordButton.setOnClickListener(new VideoAuthClickListener(this, 7));
        binding.stopButton.setOnClickListener(new VideoAuthClickListener(this, 8));
        // Keeps the display on during recording and playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.switchCameraButton.setOnClickListener(new VideoAuthClickListener(this, 0));
        binding.retakeButton.setOnClickListener(new VideoAuthClickListener(this, 1));
        binding.submitButton.setOnClickListener(new VideoAuthClickListener(this, 2));

        // The tips dialog opens automatically only while the preference is unset or true. It is
        // marked as shown before it opens, so it won't reappear. The info button can still open it
        // at any time.
        if (TipsPreferences.instance == null) {
            TipsPreferences.instance = new TipsPreferences(this);
        }
        if (TipsPreferences.instance.preferences.getBoolean("canShowVideoRecordingTipsDialog", true)) {
            if (TipsPreferences.instance == null) {
                TipsPreferences.instance = new TipsPreferences(this);
            }
            TipsPreferences.instance.markVideoRecordingTipsShown();
            new VideoRecordingTipsDialog(this).show();
        }
    }

    public final void fadeOverlay() {
        fadeView(binding.overlayView);
    }

    /**
     * Returns to the pre-recording screen: detaches the player and builds a new one, deletes the
     * recorded file and restarts the camera. Used by retake and after a recording ends with an
     * error code.
     */
    public final void resetRecording() {
        binding.submitButton.disable();
        androidx.camera.lifecycle.e_2 provider = cameraProvider;
        if (provider != null) provider.e();
        binding.cameraContainer.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(0);
        binding.timerText.setText("00:00");
        binding.timerText.setVisibility(View.GONE);
        player.stop();
        player.a();
        player.i0();
        binding.playerView.setPlayer(null);
        player = new s_2(this).a();
        binding.playerView.setVisibility(View.GONE);
        binding.playButton.setVisibility(View.GONE);
        File file = videoFile;
        if (file != null) file.delete();
        startCamera();
        binding.retakeButton.setVisibility(View.INVISIBLE);
        binding.recordButton.setVisibility(View.VISIBLE);
        binding.stopButton.setVisibility(View.GONE);
        binding.switchCameraButton.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view, then runs the optional callback. Pass null for no callback.
     */
    public static void hideView(View view, Runnable runnable) {
        view.setVisibility(View.GONE);
        if (runnable != null) runnable.run();
    }

    /**
     * Shows the view at full opacity, then hides it through HideViewRunnable kind 1 once the 300
     * ms animation ends.
     */
    public static void fadeView(View view) {
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300L).withEndAction(new HideViewRunnable(view, 1));
    }

    /**
     * Switches to playback only when the recorded file is readable; otherwise the screen is left
     * unchanged. A null videoFile throws here and ends in the catch, which shows the play-error
     * toast.
     */
    public final void showPlaybackView() {
        try {
            if (videoFile.canRead()) {
                binding.submitButton.enable();
                binding.previewView.setVisibility(View.GONE);
                binding.retakeButton.setVisibility(View.VISIBLE);
                binding.recordButton.setVisibility(View.INVISIBLE);
                binding.stopButton.setVisibility(View.INVISIBLE);
                binding.timerText.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.INVISIBLE);
                binding.playButton.setVisibility(View.VISIBLE);
                binding.playerView.setVisibility(View.VISIBLE);
                // The play button is wired only here, so it works only after a readable file
                // exists.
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
     * Failures are only logged; the user sees no message.
     */
    public final void onRecordClick(View view) {
        try {
            startRecording();
        } catch (Exception e) {
            Factory.getLogger().error("startRecording", e);
        }
    }

    /**
     * The UI changes after stopping are made in onRecordEvent, not here. Without a recording only
     * a short toast is shown.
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

    /**
     * startCamera runs again so the new selector takes effect.
     */
    public final void onSwitchCameraClick(View view) {
        cameraSelector = cameraSelector == DecryptAuthObserver.primary ? DecryptAuthObserver.secondary : DecryptAuthObserver.primary;
        startCamera();
    }

    public final void onRetakeClick(View view) {
        resetRecording();
    }

    /**
     * File is Serializable, so it travels in the result intent as is.
     */
    public final void onConfirmClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("EKYC_RECORDED_VIDEO_FILE", videoFile);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The player is attached and given the file on every tap, so each replay uses the current
     * videoFile.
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

    /**
     * The binding must exist before the fade animator, the permission dialog and initViews use it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(
                (binding = ActivityVideoAuthBinding.inflate(getLayoutInflater())).root);
        fadeAnimator = new FadeAnimator(binding.recordingIndicator);
        permissionDialog = new PermissionDialog(this, permissions, getString(R.string.cam_and_mic_permission_needed_msau), getString(R.string.cam_and_mic_permission_desc_msau));
        initViews();
    }

    /**
     * Playback stops whenever the activity leaves the foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();
        player.stop();
    }

    /**
     * Every return to the foreground either shows the existing recording or starts the camera,
     * asking for permissions first if needed. The SDK resume hook is skipped for RESET_PIN. With
     * no camera the activity finishes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!UserAction.RESET_PIN.equals(userAction)) BaseSdkActivity.onSdkResume(this);
        if (videoFile != null) {
            showPlaybackView();
        } else {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
                if (PermissionDialog.hasPermissions(this, permissions)) {
                    // If permissions were granted while the dialog was still on screen, the dialog
                    // is dismissed before the camera starts.
                    PermissionDialog dialogHolder = permissionDialog;
                    Dialog dialog = dialogHolder.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialogHolder.dialog.dismiss();
                    }
                    startCamera();
                } else {
                    permissionDialog.request();
                }
            else {
                finish();
            }
        }
    }

    /**
     * Does nothing while a recording exists. The file is created in the external cache dir and
     * named with a timestamp. ENGLISH locale keeps the digits Latin whatever the device language.
     */
    public final void startRecording() {
        if (recording == null) {
            Locale locale = Locale.ENGLISH;
            File file = FileUtils.createFile(StringConcat.concat("msau-recorded-video-", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", locale).format(new Date())), getExternalCacheDir());
            videoFile = file;
            Long limit = 0L;
            Assertions.checkNotNull("File can't be null.", file);
            if (!"".isEmpty()) {
                throw new IllegalStateException("Missing required properties:".concat(""));
            }
            p_2 pendingRecording = new p_2(new f(limit, limit, file));
            // 0 is PERMISSION_GRANTED. Without microphone permission the overlay is not shown and
            // nothing is recorded, even though videoFile is already set.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == 0) {
                View overlay = binding.overlayView;
                C_2 endAction = new C_2(this, 21, pendingRecording);
                overlay.setAlpha(0f);
                overlay.setVisibility(View.VISIBLE);
                overlay.animate().alpha(1f).setDuration(300L).withEndAction(endAction);
            }
        }
    }

    /**
     * Called from onResume, onSwitchCameraClick and resetRecording. The initialization future is
     * built once and shared by all later calls.
     */
    public final void startCamera() {
        androidx.camera.lifecycle.e_2 provider = androidx.camera.lifecycle.e_2.g;
        InitFuture initFuture;
        // Creates the camera initialization future only once.
        synchronized (provider.a) {
            initFuture = provider.b;
            if (initFuture == null) {
                androidx.camera.core.c_2 cameraX = new androidx.camera.core.c_2(this);
                initFuture = androidx.camera.extensions.internal.e_2.B(new androidx.camera.core.imagecapture.h_2(provider, 2, cameraX));
                provider.b = initFuture;
            }
        }
        Function function = (new androidx.camera.lifecycle.d_2(0, this))::invoke;
        androidx.camera.core.impl.utils.executor.b_2 executor = CameraExecutors.defaultExecutor();
        androidx.camera.core.impl.utils.futures.b_2 providerFuture = androidx.camera.core.impl.utils.futures.h_2.j(initFuture,
                new FunctionAdapter(12, function), executor);
        providerFuture.a(new C_2(this, 22, providerFuture), ContextCompat.getMainExecutor(this));
    }

    /**
     * Handles the completed provider future. Preview rotation follows the display; before the view
     * is attached getDisplay() is null, so 0 is used.
     */
    public final void onCameraProviderReady(ListenableFuture listenableFuture) {
        binding.previewView.setVisibility(View.VISIBLE);
        try {
            cameraProvider = (androidx.camera.lifecycle.e_2) listenableFuture.get();
            ChangePinCallback previewBuilder = new ChangePinCallback();
            int rotation;
            if (binding.previewView.getDisplay() != null) {
                rotation = binding.previewView.getDisplay().getRotation();
            } else {
                rotation = 0;
            }
            c0_2 config = previewBuilder.config;
            config.h0(ImageOutputConfig.W, rotation);
            config.h0(ImageOutputConfig.a0, rotation);
            i0_2 previewConfig = new i0_2(f0_2.i(previewBuilder.config));
            ImageOutputConfig.L(previewConfig);
            PreviewUseCase preview = new PreviewUseCase(previewConfig);
            preview.surfaceProviderExecutor = PreviewUseCase.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
            preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
            i_2[] qualities = new i_2[2];
            i_2 firstQuality = qualities[0] = i_2.h;
            qualities[1] = i_2.d;
            List qualityList = Arrays.asList(qualities);
            androidx.camera.video.e_2 defaultFallback = androidx.camera.video.e_2.c;
            androidx.camera.video.s_2 qualitySelector = androidx.camera.video.s_2.c(qualityList,
                    new androidx.camera.video.e_2(firstQuality, 4));
            B0_2 defaultOption = androidx.camera.video.G_2.h0;
            androidx.camera.video.c_2 audioSpec = androidx.camera.video.c_2.a().a();
            n videoSpec = n.a().a();
            androidx.camera.video.m_2 videoSpecBuilder = new androidx.camera.video.m_2();
            videoSpecBuilder.a = videoSpec.a;
            videoSpecBuilder.b = videoSpec.b;
            videoSpecBuilder.c = videoSpec.c;
            videoSpecBuilder.d = videoSpec.d;
            videoSpecBuilder.a = qualitySelector;
            n recorderVideoSpec = videoSpecBuilder.a();
            androidx.camera.video.G_2 recorder = new androidx.camera.video.G_2(
                    new g_2(recorderVideoSpec, audioSpec, -1), defaultOption, defaultOption);
            P_2 captureBuilder = new P_2(recorder);
            captureBuilder.a.h0(ImageOutputConfig.b0, 2);
            videoCapture = new U_2(new androidx.camera.video.impl.a_2(f0_2.i(captureBuilder.a)));
            cameraProvider.e();
            CameraInfoInternal cameraInfo = cameraProvider.b(this, cameraSelector, preview, videoCapture).c.p;
            HashMap capabilitiesByRange = new HashMap<>();
            new HashMap<>();
            EncoderProfilesProvider profilesProvider = cameraInfo.k();
            o0_2 quirks = androidx.camera.video.internal.compat.quirk.a_2.a;
            io.sentry.internal.debugmeta.b_2 validatedProvider = new io.sentry.internal.debugmeta.b_2(cameraInfo,
                    profilesProvider, quirks);
            EncoderProfilesWrapper profiles = new EncoderProfilesWrapper(validatedProvider, quirks);
            for (UserAuthTask range : (Set<UserAuthTask>) cameraInfo.a()) {
                Integer encoding = range.encoding;
                int bitDepth = range.bitDepth;
                if (encoding.equals(3) && bitDepth == 10) {
                    profiles = new EncoderProfilesWrapper(profiles);
                    break;
                }
            }
            androidx.camera.video.internal.workaround.a_2 workaroundProvider = new androidx.camera.video.internal.workaround.a_2(
                    cameraInfo, profiles, quirks);
            // Collects the capabilities of every supported dynamic range.
            for (UserAuthTask range : (Set<UserAuthTask>) cameraInfo.a()) {
                EncoderProfilesWrapper rangeProfiles = new EncoderProfilesWrapper(workaroundProvider, range);
                androidx.camera.video.o_2 capabilities = new androidx.camera.video.o_2(rangeProfiles);
                // Only ranges whose capabilities have at least one entry are kept.
                if (!new ArrayList<>(capabilities.a.keySet()).isEmpty()) {
                    capabilitiesByRange.put(range, capabilities);
                }
            }
            cameraInfo.c();
        } catch (InterruptedException | ExecutionException e) {
            Factory.getLogger().error("startCamera", e);
        }
    }

    /**
     * Starts the pending recording with audio. Throws SecurityException without RECORD_AUDIO, and
     * IllegalStateException if the recorder already holds a pending or active recording. On
     * success the new recording is stored in the recording field.
     */
    public final void beginRecording(p_2 pendingRecording) {
        androidx.camera.video.G_2 recorder = (androidx.camera.video.G_2) this.videoCapture.G();
        Assertions.checkNotNull("The OutputOptions cannot be null.", pendingRecording);
        Context context = androidx.camera.extensions.internal.e_2.w(this);
        if (androidx.media3.common.audio.c_2.i(context, "android.permission.RECORD_AUDIO") == -1) {
            throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
        }
        int audioSource = ((g_2) androidx.camera.video.G_2.l(recorder.B)).b.e;
        int errorCode = 0;
        Assertions.checkArgument("The Recorder this recording is associated to doesn't support audio.", audioSource != 0);
        Executor executor = ContextCompat.getMainExecutor(this);
        androidx.camera.core.imagecapture.d_2 listener = new androidx.camera.core.imagecapture.d_2(2, this);
        Assertions.checkNotNull("Listener Executor can't be null.", executor);
        long recordingId;
        j_2 activeRecording;
        IOException error;
        // The id increment and the state check happen inside this lock, so each start gets a
        // distinct id.
        synchronized (recorder.g) {
            recordingId = 1L + recorder.n_2;
            recorder.n_2 = recordingId;
            int ordinal = recorder.i.ordinal();
            activeRecording = null;
            // States 0, 3, 6, 7 and 8 accept a new pending recording. States 1, 2, 4 and 5 already
            // hold one, and that leads to the exception below.
            switch (ordinal) {
                case 0:
                case 3:
                case 6:
                case 7:
                case 8: {
                    F_2 state = recorder.i;
                    F_2 idling = F_2.IDLING;
                    if (state == idling) {
                        Assertions.checkArgument("Expected recorder to be idle but a recording is either pending or in progress.",
                                recorder.l == null && recorder.m_3 == null);
                    }
                    try {
                        // Lets the compiler accept the IOException handler below.
                        if (false) {
                            throw (IOException) null;
                        }
                        j_2 newRecord = new j_2(pendingRecording, executor, listener, recordingId);
                        newRecord.i(context);
                        recorder.m_3 = newRecord;
                        state = recorder.i;
                        if (state == idling) {
                            recorder.B(F_2.PENDING_RECORDING);
                            recorder.d_3.execute(new v_2(recorder, 0));
                        } else if (state == F_2.ERROR) {
                            recorder.B(F_2.PENDING_RECORDING);
                            recorder.d_3.execute(new v_2(recorder, 1));
                        } else {
                            recorder.B(F_2.PENDING_RECORDING);
                        }
                        error = null;
                    } catch (IOException e) {
                        error = e;
                        errorCode = 5;
                    }
                    break;
                }
                case 1:
                case 2:
                    activeRecording = recorder.m_3;
                    Objects.requireNonNull(activeRecording);
                    error = null;
                    break;
                case 4:
                case 5:
                    activeRecording = recorder.l;
                    error = null;
                    break;
                default:
                    error = null;
                    break;
            }
        }
        // Thrown after the lock is released.
        if (activeRecording != null) {
            throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
        }
        I_2 newRecording;
        // A nonzero code (5 when an IOException was caught) reports the error to the recorder and
        // creates the recording with its last flag set to true.
        if (errorCode != 0) {
            CameraLog.warn("Recorder", "Recording was started when the Recorder had encountered error " + error);
            recorder.j(new j_2(pendingRecording, executor, listener, recordingId), errorCode);
            newRecording = new I_2(recorder, recordingId, pendingRecording, true);
        } else {
            newRecording = new I_2(recorder, recordingId, pendingRecording, false);
        }
        recording = newRecording;
    }

    /**
     * The first branch puts the UI into recording mode and starts the timer. The second ends it
     * and then either resets or shows playback.
     */
    public final void onRecordEvent(d0_2 event) {
        if (event instanceof b0_2) {
            binding.overlayView.postDelayed(new w_2(26, this), 500L);
            fadeAnimator.start();
            Toast.makeText(this, getString(R.string.recording_started), Toast.LENGTH_SHORT).show();
            recordingStartTime = System.currentTimeMillis();
            recordingTimer.start();
            binding.timerText.setVisibility(View.VISIBLE);
            binding.recordButton.setVisibility(View.INVISIBLE);
            binding.stopButton.setVisibility(View.VISIBLE);
            binding.switchCameraButton.setVisibility(View.INVISIBLE);
        } else if (event instanceof Y_2) {
            fadeAnimator.stop();
            UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).configuration.uiStyle;
            binding.previewCard.setStrokeColor(ContextCompat.getColor(this, style.primaryColor));
            // Clearing this lets startRecording begin a new recording.
            recording = null;
            recordingTimer.cancel();
            androidx.camera.lifecycle.e_2 provider = cameraProvider;
            if (provider != null) provider.e();
            int errorCode = ((Y_2) event).b;

            // A nonzero code shows the code in a toast and discards the file through
            // resetRecording. Zero leads to playback.
            if (errorCode != 0) {
                Toast.makeText(VideoAuthCameraXActivity.this, "خطا در ضبط: " + errorCode, Toast.LENGTH_LONG).show();
                resetRecording();
            } else {
                showPlaybackView();
            }
        }
    }
}
