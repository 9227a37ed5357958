/*
 * OkHttp interceptor that re-sends a failing call with a linearly growing delay until it succeeds,
 * the error is not retryable, or retries run out. Defaults are 5 retries, a 1500 ms step and
 * retrying enabled, with only UnknownHostException retryable. Remote configuration, when ready and
 * present, replaces all four values.
 */
package org.elvatro.mss.msau.sdk.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;

import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.model.config.RetryOnNetworkErrorsConfig;

public final class DynamicRetryInterceptor implements Interceptor {
    private static final String TAG = "DynamicRetryInterceptor";

    /**
     * Matching is by exact class name, simple or fully qualified, so a subclass of a listed
     * exception matches only if its own name is listed.
     */
    private boolean canRetry(Exception t, List<String> them) {

        // no list configured: every error is retryable
        if (them == null) return true;

        String simpleName = t.getClass().getSimpleName();
        String fullName = t.getClass().getName();
        if (them.contains(simpleName) || them.contains(fullName))
            return true;
        return false;
    }


    /**
     * <p>Tries to resend the request several times before giving up.</p>
     */
    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        int retryCount = 0;
        int maxRetryCount = 5;
        long backoffMS = 1500;
        boolean isRetryEnable = true;


        List<String> retryableExceptionList = new ArrayList<>
                (Arrays.asList("UnknownHostException"));

        // Configuration is re-read on every intercepted call, so remote changes apply to the next
        // request, and defaults apply until configuration is ready.
        if (ConfigurationManager.isRemoteConfigurationReady()) {
            // Get a reference to the config
            RetryOnNetworkErrorsConfig retryNetErrConfig = ConfigurationManager.getInstance()
                    .getRemoteConfiguration().getSdkConfig().getRetryOnNetworkErrorsConfig();
            // If it exists apply the values
            if (retryNetErrConfig != null) {
                maxRetryCount = retryNetErrConfig.getMaxRetries();
                backoffMS = retryNetErrConfig.getBackoffMs();
                isRetryEnable = retryNetErrConfig.isEnabled();
                retryableExceptionList = retryNetErrConfig.getRetryableExceptions();
            }
        }


        while (true) {
            try {
                return chain.proceed(chain.request());
            } catch (Exception e) {

                // check is error retryable
                if (!isRetryEnable) {
                    throw e;
                }
                // The count check runs before incrementing, so with a maximum of 5 there are up to
                // 5 retries and 6 attempts in total.
                if (canRetry(e, retryableExceptionList) && retryCount < maxRetryCount) {
                    System.out.println(TAG + "Network Error (" + e.getClass().getSimpleName() + "): attempt "
                            + retryCount + ". Retrying...");
                    retryCount++;

                    // Linear backoff: with a 1500 ms step, the waits are 1500, 3000, 4500, 6000
                    // and 7500 ms.
                    long sleepTime = backoffMS * retryCount;
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException interruptedException) {
                        // This restores the interrupt flag and wraps the interruption as an
                        // IOException, the only checked exception intercept declares.
                        Thread.currentThread().interrupt();
                        throw new IOException("Retry interrupted", interruptedException);
                    }
                } else {
                    throw e;
                }
            }
        }
    }
}
