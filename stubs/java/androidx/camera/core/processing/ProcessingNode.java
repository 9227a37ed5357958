package androidx.camera.core.processing;

/**
 * Stand-in for CameraX SurfaceProcessorNode (not served). No members are used by the glue classes.
 */
public class ProcessingNode {
}
