/*
 * Snapshot of one issuance transaction: the furthest step reached and an error code.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * Status of an issuance transaction.
 */
public class IssueCertTransactionRes {
    /**
     * null until set; FINISHED is the last constant, so a caller taking the next step by ordinal
     * must stop there.
     */
    private IssueCertInProgressStep lastIssueCertInProgressStatus;
    /**
     * 0 matches ErrorCode.OK and is also the value when the field is unset.
     */
    private int transactionErrorCode;

    public IssueCertInProgressStep getLastIssueCertInProgressStatus() {
        return lastIssueCertInProgressStatus;
    }

    public void setLastIssueCertInProgressStatus(IssueCertInProgressStep lastIssueCertInProgressStatus) {
        this.lastIssueCertInProgressStatus = lastIssueCertInProgressStatus;
    }

    public int getTransactionErrorCode() {
        return transactionErrorCode;
    }

    public void setTransactionErrorCode(int transactionErrorCode) {
        this.transactionErrorCode = transactionErrorCode;
    }
}
