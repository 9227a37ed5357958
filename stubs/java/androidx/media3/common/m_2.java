package androidx.media3.common;

/**
 * Stand-in for media3's Format under its R8 name (not served). Only the members the glue classes use.
 */
public class m_2 {
    public int j;
}
