// Stand-in for androidx.media3.exoplayer.ExoPlayer.Builder under the minified name the app also uses (s_2; a() = build).
package androidx.media3.exoplayer;

import android.content.Context;

public final class s_2 {
    private final Context context;

    public s_2(Context context) {
        this.context = context;
    }

    public ExoPlayer a() {
        return new ExoPlayer(context);
    }
}
