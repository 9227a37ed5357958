package camera;

/**
 * Stand-in for a CameraX internal (an event of a processing node) (not served). Only the members the glue classes under app/ use.
 */
public final class ProcessorEvent {
    public final Object node;

    public ProcessorEvent(Object node) {
        this.node = node;
    }
}
