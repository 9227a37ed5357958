/*
 * Groups a key algorithm name, a cipher transformation string and an AlgorithmParameterSpec in
 * final fields set once in the constructor; the spec object is kept by reference.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.security.spec.AlgorithmParameterSpec;

public final class UserCryptoParams {

    public final String keyAlgorithm;

    public final String transformation;

    public final AlgorithmParameterSpec parameterSpec;

    public UserCryptoParams(final String keyAlgorithm, final String transformation,
                     final AlgorithmParameterSpec spec) {
        this.keyAlgorithm = keyAlgorithm;
        this.transformation = transformation;
        this.parameterSpec = spec;
    }
}
