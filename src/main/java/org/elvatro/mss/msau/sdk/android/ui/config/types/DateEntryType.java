package org.elvatro.mss.msau.sdk.android.ui.config.types;

/**
 * How the birth date is entered on the issue-certificate form: picked from a date picker
 * (SELECTIVE) or typed (KEYBOARD).
 */
public enum DateEntryType {
    SELECTIVE,
    KEYBOARD
}
