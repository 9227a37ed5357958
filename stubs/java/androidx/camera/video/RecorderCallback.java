package androidx.camera.video;

import android.util.Log;

import androidx.camera.video.internal.audio.AudioSource;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Stand-in for R8-merged CameraX Recorder callbacks (not served): the encoder session's configure outcome, and the
 * audio source callback. Outcomes are logged. Only the members the glue classes use.
 */
public class RecorderCallback implements FutureCallback<Object>, AudioSource.AudioSourceCallback {
    private final Object owner;
    private final Object session;

    public RecorderCallback(Object owner, int kind, Object session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void onSuccess(Object result) {
        Log.d("Recorder", "VideoEncoder is created. " + session);
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w("Recorder", "VideoEncoder Setup error: " + t);
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("Recorder", "Error occurred after audio source started.", throwable);
    }

    @Override
    public void b(boolean silenced) {
        Log.d("Recorder", "Audio source silenced: " + silenced);
    }
}
