package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * Reply to an issuance request: the transaction to poll.
 */
public class IssueCertRes {
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }
}
