package androidx.media3.exoplayer.audio;

/**
 * Stand-in for a media3 internal (the audio sink) (not served). Only the members the glue classes under app/ use.
 */
public class A_2 {
    public long j0;
    public Sink s;

    public static class Sink {
        public Renderer a;
    }

    public static class Renderer {
        public boolean E1;
    }
}
