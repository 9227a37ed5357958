package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * Progress of a certificate issuance, in the order the steps happen: callers compare ordinals
 * and take values()[ordinal + 1] as the step after the last one reached.
 */
public enum IssueCertInProgressStep {
    INITIAL,
    PAYMENT_DONE,
    KEY_GENERATED,
    CSR_SIGNED,
    CERT_CREATED,
    CERT_IMPORTED,
    FINISHED
}
