package androidx.media3.exoplayer.video;

/**
 * Stand-in for media3 VideoRendererEventListener.EventDispatcher (not served): listener = the listener events go to.
 * Only the members the glue classes use.
 */
public class VideoEventDispatcher {
    public Object listener;
}
