package androidx.media3.ui;

/**
 * Stand-in for a media3 internal (of media3-ui) (not served). Only the members the glue classes under app/ use.
 */
public class e_2 {
    public void f(boolean flag) {
    }
}
