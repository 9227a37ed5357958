package io.sentry.cache;

import io.sentry.SentryOptions;

/**
 * Stand-in for sentry 8's scope persisting observer as the glue code names it: options = its options; store =
 * the served (package-private) CacheUtils.store of sentry 7.14. Only the members the glue classes use.
 */
public class ScopeCacheWriter {
    public SentryOptions options;

    public static <T> void store(SentryOptions options, T entity, String dirName, String fileName) {
        CacheUtils.store(options, entity, dirName, fileName);
    }
}
