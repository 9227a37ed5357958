package switches;

/**
 * Stand-in for a CameraX holder with a flag choosing between two actions (not served). Only the members the glue
 * classes use.
 */
public class SwitchState {
    public boolean enabled;
}
