/*
 * Sits in front of another IBaseRAObserver. When the RA error body holds a marked message, it
 * replaces the exception's message with the readable part; otherwise it passes the original
 * message on.
 */
package org.elvatro.mss.msau.sdk.core.user;

import com.google.gson.Gson;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.BaseRAResponse;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

/**
 * Wraps an IBaseRAObserver to translate RA error messages from the response body.
 */
public final class RAErrorTranslator implements CertIssuer.IBaseRAObserver {
    public final String responseBody;
    public final CertIssuer.IBaseRAObserver delegate;

    public RAErrorTranslator(String errorBody, CertIssuer.IBaseRAObserver delegate) {
        this.responseBody = errorBody;
        this.delegate = delegate;
    }

    @Override
    public final void onFailed(MSAUSDKException error, RAServiceProvidersRes returnObj) {
        String msg = error.getMessage();
        try {
            final BaseRAResponse baseRAResponse = new Gson().fromJson(responseBody, BaseRAResponse.class);
            if (baseRAResponse != null && baseRAResponse.getErrorMessage() != null
                    && !baseRAResponse.getErrorMessage().isEmpty() && baseRAResponse.getErrorMessage().contains("-> *")) {
                // Keeps the text after the four-character marker "-> *". For example, an
                // errorMessage of "E7 -> *Card expired" becomes "Card expired".
                msg = baseRAResponse.getErrorMessage().substring(baseRAResponse.getErrorMessage().indexOf("-> *") + 4);
            }
        } catch (Exception ex) {
            // A body that fails to parse only logs a warning, and the original message is still
            // delivered.
            Factory.getLogger().warning("translateRAError-Wrapper", ex.getMessage());
        }
        // The new exception keeps the original exception type, so only the message changes for the
        // delegate.
        MSAUSDKException wrapped = new MSAUSDKException(msg, error.getExceptionType());
        delegate.onFailed(wrapped, returnObj);
    }
}
