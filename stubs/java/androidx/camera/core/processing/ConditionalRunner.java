package androidx.camera.core.processing;

/**
 * Stand-in for a CameraX processing holder with a flag choosing between two actions (not served).
 * Only the members the glue classes use.
 */
public class ConditionalRunner {
    public boolean condition;
}
