package androidx.camera.video;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Stand-in for the VideoEncoderSession configure callback (not served): a failed configuration is logged.
 * Only the members the glue classes use.
 */
public class SessionFutureCallback implements FutureCallback<Object> {
    private final VideoEncoderSession session;

    public SessionFutureCallback(int kind, VideoEncoderSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w("VideoEncoderSession", "VideoEncoder configuration failed: " + session, t);
    }
}
