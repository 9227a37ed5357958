package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign;

import android.content.Intent;

import org.elvatro.ViewTintHelper;

/**
 * One pending sign request of the sign manager: its id and the Intent it arrived with. Its time
 * runs from when the item is made, for the seconds given in the extra
 * "dialog_expire_time_extra_name".
 */
public final class SignRequestItem {
    private final String id;
    private final Intent intent;
    private final long createdAtMillis;

    public SignRequestItem(String id, Intent intent) {
        this.id = id;
        this.intent = intent;
        this.createdAtMillis = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }

    public long getRemainingTimeMillis() {
        long expireSeconds = intent.getLongExtra("dialog_expire_time_extra_name", 0);
        return createdAtMillis + expireSeconds * 1000 - System.currentTimeMillis();
    }

    /**
     * The remaining time as minutes and seconds; "00:00" once it has run out.
     */
    public String getFormattedTime() {
        return ViewTintHelper.formatTime(Math.max(0, getRemainingTimeMillis()));
    }
}
