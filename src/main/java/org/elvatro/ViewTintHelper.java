package org.elvatro;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.Locale;

/**
 * Small view and text helpers shared by the screens.
 */
public final class ViewTintHelper {

    private ViewTintHelper() {
    }

    /**
     * Tints the text view's compound drawables (its icons) with the colour.
     */
    public static void applyTint(TextView textView, int color) {
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color));
    }

    /**
     * Remaining time as minutes and seconds, e.g. 125000 gives "02:05".
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
