package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

/**
 * How an SDK session ended, reported to the host's MssSessionStatusObserver.
 */
public enum SessionStatus {
    SESSION_COMPLETED,
    USER_SELECT_EXIT,
    ERROR_OCCURRED,
    VERSION_INCOMPATIBLE,
    LOGIN_TIMEOUT
}
