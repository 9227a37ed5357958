package org.elvatro.mss.msau.sdk.core.user;

import java.security.spec.AlgorithmParameterSpec;

/**
 * What UserManager sends for an otp-protected key: the pin-derived AES key encrypted with the
 * otp, the msisdn signed with the otp (both hex), and the parameters (a GCMParameterSpec) whose IV
 * goes with them.
 */
final class OtpCryptoResult {

    final String encryptedAesKey;
    final String signedMsisdn;
    final AlgorithmParameterSpec parameterSpec;

    OtpCryptoResult(String encryptedAesKey, String signedMsisdn, AlgorithmParameterSpec parameterSpec) {
        this.encryptedAesKey = encryptedAesKey;
        this.signedMsisdn = signedMsisdn;
        this.parameterSpec = parameterSpec;
    }
}
