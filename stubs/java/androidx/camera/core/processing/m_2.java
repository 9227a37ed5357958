package androidx.camera.core.processing;

/**
 * Stand-in for a CameraX processing-node internal (an output processor) (not served). Only the members the glue classes under app/ use.
 */
public class m_2 {
    public void c() {
    }
}
