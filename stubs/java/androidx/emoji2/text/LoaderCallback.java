package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import emoji.CloseHelper;

/**
 * Stand-in for EmojiCompatInitializer.BackgroundDefaultLoader's metadata callback (anonymous in the served emoji2):
 * hands the result to the loader callback and shuts the load executor down. Only the members the glue classes use.
 */
public class LoaderCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    private final CloseHelper callback;
    private final ThreadPoolExecutor executor;

    public LoaderCallback(CloseHelper callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        try {
            callback.callback.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.fail(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
