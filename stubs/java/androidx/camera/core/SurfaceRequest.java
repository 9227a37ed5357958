package androidx.camera.core;

/**
 * Stand-in for CameraX androidx.camera.core.SurfaceRequest (not served). Only the members the glue classes use.
 */
public class SurfaceRequest {
    public interface TransformationInfoListener {
        /** onTransformationInfoUpdate */
        void f(m.TransformationData transformationInfo);
    }
}
