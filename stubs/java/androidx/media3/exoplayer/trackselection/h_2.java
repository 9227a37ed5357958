package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.N_2;

/**
 * Stand-in for a media3 internal (a track info of DefaultTrackSelector: the renderer, group and track it stands for,
 * the parameters, and f = the track's format support) under its R8 name (not served). Only the members the glue
 * classes use.
 */
public class h_2 {
    public final int a;
    public final N_2 b;
    public final int c;
    public final k_2 d;
    public final int f;

    public h_2(int rendererIndex, N_2 group, int trackIndex, k_2 parameters, int support) {
        this.a = rendererIndex;
        this.b = group;
        this.c = trackIndex;
        this.d = parameters;
        this.f = support;
    }
}
