/*
 * Kinds of user action that a dialog result or alert answer can report.
 */
package org.elvatro.mss.msau.sdk.ui;

public enum UserDialogActionType {
    OK_PERFORMED,
    CANCEL_PERFORMED,
    RETRY,
    NEUTRAL_PERFORMED,
    NOT_RESPONDING,
    DEVICE_CREDENTIAL_REQUESTED, DOWNLOAD_FILE
}
