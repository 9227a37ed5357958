package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import support.SurfaceRequest;

/**
 * Stand-in for CameraX androidx.camera.video.VideoEncoderSession (not served): state is its VideoEncoderState as an
 * R8-unboxed enum (ordinal + 1: 1 NOT_INITIALIZED, 2 INITIALIZING, 3 PENDING_RELEASE, 4 READY, 5 RELEASED); the
 * completers are those its futures were made with. Only the members the glue classes use.
 */
public class VideoEncoderSession {
    public final Object encoderFactory;
    public final Executor serialExecutor;
    public final Executor executor;
    public int state = 1;
    public SurfaceRequest surfaceRequest;
    public ListenableFuture readyFuture;
    public ListenableFuture releasedFuture;
    public CallbackToFutureAdapter.Completer readyCompleter;
    public CallbackToFutureAdapter.Completer releasedCompleter;
    public CallbackToFutureAdapter.Completer configureCompleter;

    public VideoEncoderSession(Object encoderFactory, Executor serialExecutor, Executor executor) {
        this.encoderFactory = encoderFactory;
        this.serialExecutor = serialExecutor;
        this.executor = executor;
    }
}
