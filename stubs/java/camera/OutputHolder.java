package camera;

/**
 * Stand-in for a CameraX processing-node internal (holder of a node's outputs) (not served). Only the members the glue classes under app/ use.
 */
public final class OutputHolder {
    public Object outputs;
}
