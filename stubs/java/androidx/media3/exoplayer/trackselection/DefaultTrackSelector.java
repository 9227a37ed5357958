package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.N_2;

import com.google.common.collect.ImmutableList;

/**
 * Stand-in for media3 DefaultTrackSelector (not served). Only the members the glue classes under app/ use.
 */
public class DefaultTrackSelector {
    public static class TrackInfo {
        public interface Factory {
            ImmutableList b(int rendererIndex, N_2 group, int[] supports);
        }
    }
}
