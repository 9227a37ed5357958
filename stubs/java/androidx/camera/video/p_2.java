// Stand-in for androidx.camera.video.PendingRecording (CameraX is not served), under the minified name the app
// uses (p_2): a recording that is set up but not started.
package androidx.camera.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class p_2 {
    final Context context;
    final Recorder recorder;
    final FileOutputOptions outputOptions;
    boolean audioEnabled;

    p_2(Context context, Recorder recorder, FileOutputOptions outputOptions) {
        this.context = context;
        this.recorder = recorder;
        this.outputOptions = outputOptions;
    }

    public p_2 withAudioEnabled() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
        }
        audioEnabled = true;
        return this;
    }

    public I_2 start(Executor listenerExecutor, Consumer<d0_2> listener) {
        return recorder.start(this, listenerExecutor, listener);
    }
}
