package androidx.camera.core.processing;

import java.util.HashMap;

/**
 * Stand-in for a CameraX processing-node internal (the map of outputs) (not served). Only the members the glue classes under app/ use.
 */
public class o_2 extends HashMap<Object, Object> {

}
