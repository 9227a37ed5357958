package support;

/**
 * Stand-in for CameraX androidx.camera.core.SurfaceRequest as the glue code names it (not served): isServiced =
 * whether a surface was provided or the request cancelled; cancel = willNotProvideSurface. Only the members the
 * glue classes use.
 */
public class SurfaceRequest {
    private boolean serviced;

    public boolean isServiced() {
        return serviced;
    }

    public void cancel() {
        serviced = true;
    }
}
