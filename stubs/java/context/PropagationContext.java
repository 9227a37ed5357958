package context;

import androidx.camera.core.processing.ProcessingNode;

import java.util.Map;

/**
 * Stand-in for a CameraX processing lambda holder as the glue code names it (not served): applyEntry hands one
 * output entry to the node. Only the members the glue classes use.
 */
public abstract class PropagationContext {
    public abstract void applyEntry(ProcessingNode node, Map.Entry entry);
}
