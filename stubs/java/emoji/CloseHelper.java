package emoji;

import androidx.emoji2.text.EmojiCompat;

/**
 * Stand-in for the emoji2 initializer's loader callback (not reachable in the served emoji2): callback = the
 * MetadataRepoLoaderCallback EmojiCompat gave; fail = onFailed. Only the members the glue classes use.
 */
public class CloseHelper {
    public final EmojiCompat.MetadataRepoLoaderCallback callback;

    public CloseHelper(EmojiCompat.MetadataRepoLoaderCallback callback) {
        this.callback = callback;
    }

    public void fail(Throwable throwable) {
        callback.onFailed(throwable);
    }
}
