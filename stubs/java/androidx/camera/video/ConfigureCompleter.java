package androidx.camera.video;

import androidx.camera.core.impl.DatabaseHolder;
import androidx.camera.video.internal.VideoProfile;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import support.SurfaceRequest;

/**
 * Stand-in for the VideoEncoderSession configure lambda (not served): keeps the completer the encoder configuration
 * completes. Only the members the glue classes use.
 */
public class ConfigureCompleter implements CallbackToFutureAdapter.Resolver<Object> {
    private final VideoEncoderSession session;

    public ConfigureCompleter(VideoEncoderSession session, SurfaceRequest request, DatabaseHolder timebase,
            VideoProfile videoProfile, MediaSpec mediaSpec) {
        this.session = session;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        session.configureCompleter = completer;
        return "ConfigureEncoderFuture " + session;
    }
}
