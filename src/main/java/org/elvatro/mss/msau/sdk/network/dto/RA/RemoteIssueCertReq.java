/*
 * Issuance request filled through setters and sent to the RA; only some fields have getters, and
 * the rest are write-only from this side. Most fields match IUserPreference, with some renamed or
 * reshaped: nationalCardSerial becomes cardSerialNum, and the single email becomes a list.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA;

import java.util.List;

/**
 * Certificate issuance request sent to the RA.
 */
public class RemoteIssueCertReq {
    private String nationalId;
    private String phoneNum;
    private String mssUserId;
    private String firstNameLatin;
    private String lastNameLatin;
    private String cardSerialNum;
    /**
     * The birth parts default to 0 here, while UserPreference uses -1 for an unknown date, so
     * copying an unset profile sends -1 rather than 0.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDayOfMonth;
    /**
     * A list even though the profile holds one email; an empty or null list is passed through as
     * it is.
     */
    private List<String> emails;
    /**
     * issueTransactionId, paymentTrackingCode and ekycTrackingCode link this request to earlier
     * steps; PaymentStatusDtoRes has a paymentTrackingCode and MsauResetPinDto an ekycTrackingCode
     * of the same names.
     */
    private String issueTransactionId;
    private String paymentTrackingCode;
    private String caName;
    private String ekycTrackingCode;

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setMssUserId(String mssUserId) {
        this.mssUserId = mssUserId;
    }

    public String getFirstNameLatin() {
        return firstNameLatin;
    }

    public void setFirstNameLatin(String firstNameLatin) {
        this.firstNameLatin = firstNameLatin;
    }

    public String getLastNameLatin() {
        return lastNameLatin;
    }

    public void setLastNameLatin(String lastNameLatin) {
        this.lastNameLatin = lastNameLatin;
    }

    public String getCardSerialNum() {
        return cardSerialNum;
    }

    public void setCardSerialNum(String cardSerialNum) {
        this.cardSerialNum = cardSerialNum;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public int getBirthDayOfMonth() {
        return birthDayOfMonth;
    }

    public void setBirthDayOfMonth(int birthDayOfMonth) {
        this.birthDayOfMonth = birthDayOfMonth;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setIssueTransactionId(String issueTransactionId) {
        this.issueTransactionId = issueTransactionId;
    }

    public void setPaymentTrackingCode(String paymentTrackingCode) {
        this.paymentTrackingCode = paymentTrackingCode;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public void setEkycTrackingCode(String ekycTrackingCode) {
        this.ekycTrackingCode = ekycTrackingCode;
    }
}
