// Stand-in for androidx.media3.exoplayer.ExoPlayer (media3 is not served), backed by android.media.MediaPlayer.
// Methods carry the minified names the app calls: A = setMediaItem, b = prepare, H = play, a = release,
// i0 = clearMediaItems.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExoPlayer implements Player {
    private final Context context;
    private final List<Listener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int state = STATE_IDLE;
    private boolean playWhenReady;

    ExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Where the video is drawn; set by PlayerView.setPlayer. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void A(MediaItem item) {
        mediaItem = item;
    }

    public void b() {
        releasePlayer();
        if (mediaItem == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, mediaItem.uri);
        } catch (IOException e) {
            releasePlayer();
            // A source that cannot be opened throws here, unlike ExoPlayer, which reports such
            // errors to its listeners through onPlayerError and does not throw from prepare.
            throw new IllegalStateException(e);
        }
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        setState(STATE_BUFFERING);
        mediaPlayer.prepareAsync();
    }

    public void H() {
        playWhenReady = true;
        if (state == STATE_READY) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        playWhenReady = false;
        releasePlayer();
        setState(STATE_IDLE);
    }

    public void a() {
        stop();
        listeners.clear();
    }

    public void i0() {
        // This only forgets the item, so a player that is already prepared keeps playing, unlike
        // ExoPlayer's clearMediaItems, which ends playback.
        mediaItem = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPlaybackStateChanged(newState);
            }
        }
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            return new ExoPlayer(context);
        }
    }
}
