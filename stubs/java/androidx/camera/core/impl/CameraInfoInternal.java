package androidx.camera.core.impl;

import androidx.camera.core.CameraInfo;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX androidx.camera.core.impl.CameraInfoInternal (not served): l = addSessionCaptureCallback.
 * Only the members the glue classes use.
 */
public interface CameraInfoInternal extends CameraInfo {
    void l(Executor executor, q_2 callback);
}
