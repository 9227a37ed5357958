package androidx.media3.exoplayer.source;

/**
 * Stand-in for media3 MediaSource.MediaPeriodId as the glue code names it (not served). No members are used by the
 * glue classes.
 */
public class PeriodId {
}
