package androidx.camera.video.internal.compat.quirk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CameraX androidx.camera.video.internal.compat.quirk.DeviceQuirks (not served): quirks = the quirks of
 * this device by class; this build knows none. Only the members the glue classes use.
 */
public final class DeviceQuirks {
    public static final Map<Class<?>, Object> quirks = new HashMap<>();

    private DeviceQuirks() {
    }
}
