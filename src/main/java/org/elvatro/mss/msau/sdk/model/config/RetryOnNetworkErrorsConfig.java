package org.elvatro.mss.msau.sdk.model.config;

import java.util.Collections;
import java.util.List;

/**
 * If enabled, operations are retried in case of network errors.
 */
public final class RetryOnNetworkErrorsConfig {
    /**
     * Whether the feature is enabled or not.
     */
    private final boolean enabled;

    /**
     * The max number to retry.
     */
    private final int maxRetries;

    /**
     * Sleep time (in milis) before next retry.
     */
    private final long backoffMs;

    /**
     * List of exceptions to retry on.
     */
    private final List<String> retryableExceptions;


    public RetryOnNetworkErrorsConfig(final boolean enabled, final int maxRetries, final long backoffMs, final List<String> retryableExceptions) {
        this.enabled = enabled;
        this.maxRetries = maxRetries;
        this.backoffMs = backoffMs;
        // A null list becomes empty, so getRetryableExceptions never returns null. A non-null list
        // is kept by reference, not copied.
        this.retryableExceptions = retryableExceptions == null ? Collections.EMPTY_LIST : retryableExceptions;
    }

    public long getBackoffMs() {
        return backoffMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public List<String> getRetryableExceptions() {
        return retryableExceptions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Construct with default config values.
     */
    public RetryOnNetworkErrorsConfig() {
        // Defaults are: enabled, up to 5 retries, 1500 ms between attempts, and no retryable
        // exceptions listed.
        this(true, 5, 1500, Collections.EMPTY_LIST);
    }
}
