package org.elvatro.mss.msau.sdk.model.config;

/**
 * How much an SDK update is needed (MSAU.requireUpdate()).
 */
public enum Severity {
    none,
    optional,
    mandatory
}
