/*
 * Receives the outcome of a PIN or file authentication dialog. The file request is the one method
 * with a default, and that default returns no file.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import java.io.File;
import java.util.concurrent.CompletableFuture;

public interface IUserPincodeAuthenticationObserver {
    default File onFileRequested() throws Exception { return null; }
    CompletableFuture<Boolean> onUserSuccessRespond(char[] pincode, Object signature);
    void onFailed(UserResponse response);
    void onPostponed();
}
