package androidx.camera.video.internal.encoder;

import androidx.camera.video.internal.ObservedValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a CameraX state observable (not served): observers = the executor of each observer, currentValue =
 * the value new observers get at once. Only the members the glue classes use.
 */
public class EncoderCallbackRegistry {
    public final Map<Object, Object> observers = new HashMap<>();
    public ObservedValue currentValue;
}
