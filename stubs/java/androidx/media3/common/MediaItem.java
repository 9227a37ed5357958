// Stand-in for androidx.media3.common.MediaItem (media3 is not served): a playable item given by its Uri.
package androidx.media3.common;

import android.net.Uri;

public class MediaItem {
    /** The item's location (media3 keeps it in localConfiguration.uri). */
    public final Uri uri;

    protected MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
