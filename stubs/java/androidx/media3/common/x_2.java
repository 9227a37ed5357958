// Stand-in for androidx.media3.common.MediaItem under the minified name the app also uses (x_2; a(Uri) = fromUri).
package androidx.media3.common;

import android.net.Uri;

public final class x_2 extends MediaItem {
    private x_2(Uri uri) {
        super(uri);
    }

    public static x_2 a(Uri uri) {
        return new x_2(uri);
    }
}
