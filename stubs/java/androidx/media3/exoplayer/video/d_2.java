package androidx.media3.exoplayer.video;

/**
 * Stand-in for a media3 internal (not served). Only the members the glue classes under app/ use.
 */
public class d_2 {
    public Action g;

    public interface Action {
        void a();
    }
}
