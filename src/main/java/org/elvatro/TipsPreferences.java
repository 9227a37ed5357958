/*
 * Wraps the activity's private MY_PREFS_NAME preferences; disableRecordingTipsDialog stores false
 * under canShowVideoRecordingTipsDialog.
 */
package org.elvatro;

import android.content.Context;
import android.content.SharedPreferences;

public final class TipsPreferences {
    public static TipsPreferences instance;
    public final SharedPreferences preferences;

    public TipsPreferences(final BaseSdkActivity activity) {
        preferences = activity.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    public void disableRecordingTipsDialog() {
        // apply updates memory at once and writes to disk in the background, so the call does not
        // block.
        preferences.edit()
                .putBoolean("canShowVideoRecordingTipsDialog", false)
                .apply();
    }


}
