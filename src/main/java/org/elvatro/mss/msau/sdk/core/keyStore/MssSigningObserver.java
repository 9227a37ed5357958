package org.elvatro.mss.msau.sdk.core.keyStore;

public interface MssSigningObserver {
    /**
     * Following up on a previous operation like signing, this callback is returned when a signing has been
     * successfully done.
     *
     * @param signature The digital signature
     */
    default void onSignSucceed(String signature) {

    }

    /**
     * Following up on a previous operation like signing, this callback is returned when a signing has been failed due
     * to the reason. It is identified with the relevant RequestId.
     *
     * @param requestId The Id of the request
     * @param reason    The error reason of the signature failure
     */
    default void onSignFailed(String requestId, String reason) {

    }
}
