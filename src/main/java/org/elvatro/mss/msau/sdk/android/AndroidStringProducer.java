package org.elvatro.mss.msau.sdk.android;

import android.content.Context;

import org.elvatro.mss.msau.sdk.context.IStringProducer;
import org.elvatro.mss.msau.sdk.context.StringKey;

/**
 * Reads each StringKey as the string resource of the same name.
 */
public final class AndroidStringProducer implements IStringProducer {
    private final Context context;

    public AndroidStringProducer(Context context) {
        this.context = context;
    }

    /**
     * Only keys not marked formatted have placeholders; their text is formatted with args.
     */
    @Override
    public String getLocalString(StringKey key, Object... args) {
        int id = context.getResources().getIdentifier(key.name(), "string", context.getPackageName());
        if (key.isFormatted() || args.length == 0) {
            return context.getString(id);
        }
        return context.getString(id, args);
    }
}
