package androidx.camera.video.internal.compat.quirk;

/**
 * Stand-in for the CameraX quirk of that name (not served). No members are used by the glue classes.
 */
public class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk {
}
