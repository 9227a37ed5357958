/*
 * Callback that receives either the prepared file or a failure message.
 */
package org.elvatro.mss.msau.sdk.extra;

import java.io.File;

public interface PrepareFileObserver {
    void onFilePrepared(File preparedFile);
    void onFailed(String message);
}
