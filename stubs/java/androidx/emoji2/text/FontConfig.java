package androidx.emoji2.text;

/**
 * Stand-in for the emoji2 config as the glue code reads it (its loader field is package-private in the served
 * emoji2): config = the default font-request config, loader = its metadata loader. Only the members the glue classes
 * use.
 */
public class FontConfig {
    public final FontRequestEmojiCompatConfig config;
    public final EmojiCompat.MetadataRepoLoader loader;

    public FontConfig(FontRequestEmojiCompatConfig config) {
        this.config = config;
        this.loader = config.getMetadataRepoLoader();
    }
}
