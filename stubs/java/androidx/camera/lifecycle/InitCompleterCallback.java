package androidx.camera.lifecycle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Stand-in for the future callback of CameraX ProcessCameraProvider's CameraX initialisation (not served):
 * completes the completer once the init chain of camera c is done. Only the members the glue classes use.
 */
public class InitCompleterCallback implements FutureCallback<Object> {
    public final CallbackToFutureAdapter.Completer a;
    public final int b;
    public final Object c;

    public InitCompleterCallback(CallbackToFutureAdapter.Completer completer, int kind, Object camera) {
        this.a = completer;
        this.b = kind;
        this.c = camera;
    }

    @Override
    public void onSuccess(Object result) {
        a.set(null);
    }

    @Override
    public void onFailure(Throwable t) {
        a.setException(t);
    }
}
