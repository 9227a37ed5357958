// Stand-in for androidx.camera.video.Recording (CameraX is not served), under the minified name the app uses
// (I_2): a started recording; close() stops it.
package androidx.camera.video;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class I_2 implements AutoCloseable {
    private final Recorder recorder;
    private final Executor listenerExecutor;
    private final Consumer<d0_2> listener;

    I_2(Recorder recorder, Executor listenerExecutor, Consumer<d0_2> listener) {
        this.recorder = recorder;
        this.listenerExecutor = listenerExecutor;
        this.listener = listener;
    }

    @Override
    public void close() {
        recorder.stop(this, 0);
    }

    void send(d0_2 event) {
        listenerExecutor.execute(() -> listener.accept(event));
    }
}
