package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

/**
 * Stand-in for emoji2's package-private FontRequestEmojiCompatConfig.FontRequestMetadataLoader under its R8 name (not served). Only the members the glue classes under app/ use.
 */
public class n {
    public Context a;
    public final Object d = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback h;

    public FontsContractCompat.FontInfo c() {
        throw new IllegalStateException("no font request");
    }

    public void b() {
    }
}
