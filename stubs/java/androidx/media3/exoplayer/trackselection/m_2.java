package androidx.media3.exoplayer.trackselection;

/**
 * Stand-in for a media3 internal (a DefaultTrackSelector track info) under its R8 name (not served):
 * c() = compareTo. Only the members the glue classes use.
 */
public abstract class m_2 {
    public abstract int c(m_2 other);
}
