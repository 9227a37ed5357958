package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CameraX MutableOptionsBundle under its R8 name (not served): l() = create(), h0 = insertOption.
 * Only the members the glue classes use.
 */
public class c0_2 implements Config {
    private final Map<c_2, Object> options = new HashMap<>();

    public static c0_2 l() {
        return new c0_2();
    }

    public void h0(c_2 option, Object value) {
        options.put(option, value);
    }
}
