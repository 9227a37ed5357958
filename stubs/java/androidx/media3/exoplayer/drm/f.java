package androidx.media3.exoplayer.drm;

/**
 * Stand-in for media3's event dispatcher under its R8 name (not served): a = the window index, b = the media period
 * id. Only the members the glue classes use.
 */
public class f {
    public int a;
    public Object b;
}
