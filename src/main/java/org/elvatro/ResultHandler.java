package org.elvatro;

import org.elvatro.mss.msau.sdk.ui.DialogResult;

/**
 * Receives a dialog's result through app.click.ResultListener (every kind but 0).
 */
public interface ResultHandler {
    void handleResult(DialogResult dialogResult);
}
