package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign;

import android.content.Intent;

import org.elvatro.ViewTintHelper;

/**
 * One pending sign request of the sign manager: its id and the Intent it arrived with. Its time
 * runs out at the deadline in the extra "dialog_expire_time_extra_name": epoch milliseconds (the
 * request's receipt plus its timeout, MssServiceProvider.getExpireTime), or -1 for a request
 * without one (delete key, show message).
 */
public final class SignRequestItem {
    private final String id;
    private final Intent intent;

    public SignRequestItem(String id, Intent intent) {
        this.id = id;
        this.intent = intent;
    }

    public String getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }

    public long getRemainingTimeMillis() {
        long expireTime = intent.getLongExtra("dialog_expire_time_extra_name", -1);
        return expireTime < 0 ? Long.MAX_VALUE : expireTime - System.currentTimeMillis();
    }

    /**
     * The remaining time as minutes and seconds; "00:00" once it has run out, empty without a
     * deadline.
     */
    public String getFormattedTime() {
        long remaining = getRemainingTimeMillis();
        return remaining == Long.MAX_VALUE ? "" : ViewTintHelper.formatTime(Math.max(0, remaining));
    }
}
