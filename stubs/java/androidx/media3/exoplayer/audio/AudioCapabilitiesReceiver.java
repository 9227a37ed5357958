package androidx.media3.exoplayer.audio;

/**
 * Stand-in for media3 AudioCapabilitiesReceiver (not served). Only the members the glue classes under app/ use.
 */
public class AudioCapabilitiesReceiver {
    public interface Listener {
    }
}
