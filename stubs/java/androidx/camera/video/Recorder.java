// Stand-in for androidx.camera.video.Recorder (CameraX is not served): records the bound framework camera and the
// microphone into the output file with android.media.MediaRecorder, one recording at a time.
package androidx.camera.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Records with the framework MediaRecorder straight from the bound camera, unlike CameraX, whose
 * Recorder encodes frames from a surface it provides; the camera is unlocked for recording and
 * locked again when the MediaRecorder is released.
 */
public final class Recorder {
    private final QualitySelector qualitySelector;
    // What androidx/camera/camera2/internal/SwitchRunnable reads of CameraX's Recorder: the surface request being
    // served and its timebase, the encoder session and what builds it.
    public support.SurfaceRequest surfaceRequest;
    public androidx.camera.core.impl.DatabaseHolder holder;
    public VideoEncoderSession encoderSession;
    public androidx.camera.core.impl.utils.executor.SerialExecutor serialExecutor;
    public Object encoderFactory;
    public Executor executor;
    public MediaSpec mediaSpec;
    public androidx.camera.video.internal.VideoProfile videoProfile;
    private Camera camera;
    private int cameraId;
    private int sensorOrientation;
    private MediaRecorder mediaRecorder;
    private I_2 activeRecording;

    private Recorder(QualitySelector qualitySelector) {
        this.qualitySelector = qualitySelector;
    }

    public p_2 prepareRecording(Context context, FileOutputOptions outputOptions) {
        return new p_2(context, this, outputOptions);
    }

    /** Current value of an observable field (the fields above hold their values directly). */
    public static Object currentValue(Object observable) {
        // Returns the argument itself rather than reading an observable's current value.
        return observable;
    }

    /** This recorder records from the camera itself, so it provides no surface for a request. */
    public void setupSurface(support.SurfaceRequest request, androidx.camera.core.impl.DatabaseHolder timebase,
            boolean retry) {
        // Cancels every request instead of providing a surface as CameraX's Recorder does.
        request.cancel();
    }

    void bind(Camera camera, int cameraId, int sensorOrientation) {
        this.camera = camera;
        this.cameraId = cameraId;
        this.sensorOrientation = sensorOrientation;
    }

    void unbind() {
        if (activeRecording != null) {
            stop(activeRecording, 4);
        }
        camera = null;
    }

    I_2 start(p_2 pendingRecording, Executor listenerExecutor, Consumer<d0_2> listener) {
        if (activeRecording != null) {
            throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
        }
        I_2 recording = new I_2(this, listenerExecutor, listener);
        if (camera == null) {
            recording.send(new Y_2(4));
            return recording;
        }
        mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            if (pendingRecording.audioEnabled) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            CamcorderProfile profile = qualitySelector.getProfile(cameraId);
            if (profile != null) {
                mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
                mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
                mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            }
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (pendingRecording.audioEnabled) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setOrientationHint(sensorOrientation);
            mediaRecorder.setOutputFile(pendingRecording.outputOptions.file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.w("Recorder", "Unable to start the recording", e);
            releaseMediaRecorder();
            recording.send(new Y_2(1));
            return recording;
        }
        activeRecording = recording;
        recording.send(new b0_2());
        return recording;
    }

    void stop(I_2 recording, int error) {
        if (recording != activeRecording) {
            return;
        }
        activeRecording = null;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written.
            if (error == 0) {
                error = 8;
            }
        }
        releaseMediaRecorder();
        recording.send(new Y_2(error));
    }

    private void releaseMediaRecorder() {
        mediaRecorder.release();
        mediaRecorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    public static final class Builder {
        private QualitySelector qualitySelector;

        public Builder setQualitySelector(QualitySelector qualitySelector) {
            this.qualitySelector = qualitySelector;
            return this;
        }

        /**
         * With no quality selector set, the profile lookup inside start throws and the recording
         * finishes with an error event, whereas CameraX falls back to a default selector.
         */
        public Recorder build() {
            return new Recorder(qualitySelector);
        }
    }
}
