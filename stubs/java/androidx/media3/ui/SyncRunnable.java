package androidx.media3.ui;

/**
 * Stand-in for the media3 ui runnable run inside a surface sync (not served).
 */
public interface SyncRunnable extends Runnable {
}
