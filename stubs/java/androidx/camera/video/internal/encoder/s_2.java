package androidx.camera.video.internal.encoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a CameraX video internal (an observer registry) (not served). Only the members the glue classes under app/ use.
 */
public class s_2 {
    public final Map<Object, Object> a = new HashMap<>();
}
