package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for the VideoEncoderSession future lambdas (not served): kind 0 keeps the ready completer, any other kind
 * the released completer. Only the members the glue classes use.
 */
public class SessionCompleter implements CallbackToFutureAdapter.Resolver<Object> {
    private final VideoEncoderSession session;
    private final int kind;

    public SessionCompleter(VideoEncoderSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        if (kind == 0) {
            session.readyCompleter = completer;
            return "ReadyFuture " + session;
        }
        session.releasedCompleter = completer;
        return "ReleasedFuture " + session;
    }
}
