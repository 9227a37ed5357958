package m;

/**
 * Stand-in for CameraX SurfaceRequest.TransformationInfo (not served): d = whether the camera mirrors / the input
 * is YUV-capable, as the renderer reads it. Only the members the glue classes use.
 */
public class TransformationData {
    public boolean d;
}
