// Stand-in for androidx.media3.common.Player (media3 is not served): playback states and the listener that reports them.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(Listener listener);

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }
    }
}
