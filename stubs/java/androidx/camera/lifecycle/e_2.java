// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX is not served), under the minified name
// the app uses (e_2; e() = unbindAll). Opens the selected framework android.hardware.Camera for the bound use
// cases and releases it on unbindAll or when the lifecycle owner stops.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.Camera;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike CameraX, getInstance ignores the context and returns an already-completed future of one
 * shared provider; each bind first unbinds everything, and ON_STOP unbinds all use cases, where
 * CameraX keeps them bound and only pauses the camera.
 */
public final class e_2 {
    private static final e_2 INSTANCE = new e_2();

    /** Lock for the CameraX initialisation. */
    public final Object a = new Object();

    private final List<UseCase> boundUseCases = new ArrayList<>();
    private final LifecycleEventObserver stopObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_STOP) {
            e();
        }
    };
    private Camera camera;
    private LifecycleOwner owner;

    private e_2() {
    }

    public static ListenableFuture<e_2> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        e();
        int cameraId = cameraSelector.findCameraId();
        if (cameraId < 0) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        camera = Camera.open(cameraId);
        for (UseCase useCase : useCases) {
            useCase.onBind(camera, cameraId, info);
            boundUseCases.add(useCase);
        }
        owner = lifecycleOwner;
        owner.getLifecycle().addObserver(stopObserver);
    }

    public void e() {
        for (UseCase useCase : boundUseCases) {
            useCase.onUnbind();
        }
        boundUseCases.clear();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (owner != null) {
            owner.getLifecycle().removeObserver(stopObserver);
            owner = null;
        }
    }
}
