package androidx.camera.camera2.internal.compat;

import android.window.SurfaceSyncGroup;

/**
 * Stand-in for a CameraX/media3 API-34 outline (not served): newSyncGroup = a new framework SurfaceSyncGroup.
 * Only the members the glue classes use.
 */
public final class SurfaceSyncCompat {
    private SurfaceSyncCompat() {
    }

    public static SurfaceSyncGroup newSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
