package emoji;

import android.content.Context;

/**
 * Stand-in for EmojiCompatInitializer.BackgroundDefaultLoader (not reachable in the served emoji2): context = the
 * application context. Only the members the glue classes use.
 */
public class EmojiInitHolder {
    public final Context context;

    public EmojiInitHolder(Context context) {
        this.context = context.getApplicationContext();
    }
}
