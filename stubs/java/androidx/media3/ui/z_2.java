package androidx.media3.ui;

/**
 * Stand-in for a media3 ui internal (a sortable key: a and b ranks, c and d names) under its R8 name (not served).
 * Only the members the glue classes use.
 */
public class z_2 {
    public int a;
    public int b;
    public String c;
    public String d;
}
