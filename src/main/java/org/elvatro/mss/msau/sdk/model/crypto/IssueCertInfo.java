/*
 * A mutable bean collecting the user's certificate-request details, filled screen by screen
 * through setters. It is Serializable because it travels as an Intent extra, so every field added
 * must be serializable too. All fields start null or 0 after the no-arg constructor. caName has
 * only a getter here.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import java.io.Serializable;

/**
 * What the user enters for a certificate request, handed between the issuance screens as an
 * Intent extra and finally sent by CertIssuer.
 */
public class IssueCertInfo implements Serializable {

    /**
     * The national id and card serial are stored exactly as entered; nothing in this class checks
     * their format.
     */
    private String nationalId;
    private String nationalCardSerial;
    private String firstNameLatin;
    private String lastNameLatin;
    private String email;
    /**
     * birthYear, birthMonth and birthDayOfMonth are separate ints and stay 0 until their setters
     * are called.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDayOfMonth;
    /**
     * Set when an earlier, unfinished issuance is resumed.
     */
    private String toBeResumedIssueTransactionId;
    /**
     * The payment and eKYC tracking codes are kept as plain strings and passed on with the
     * request.
     */
    private String paymentTrackingCode;
    private String caName;
    private String ekycTrackingCode;
    /**
     * The hand-written signature image, if the user drew one.
     */
    private byte[] humanSignatureBitmapImage;

    public IssueCertInfo() {
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getNationalCardSerial() {
        return nationalCardSerial;
    }

    public void setNationalCardSerial(String nationalCardSerial) {
        this.nationalCardSerial = nationalCardSerial;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getToBeResumedIssueTransactionId() {
        return toBeResumedIssueTransactionId;
    }

    public void setToBeResumedIssueTransactionId(String toBeResumedIssueTransactionId) {
        this.toBeResumedIssueTransactionId = toBeResumedIssueTransactionId;
    }

    public String getPaymentTrackingCode() {
        return paymentTrackingCode;
    }

    public void setPaymentTrackingCode(String paymentTrackingCode) {
        this.paymentTrackingCode = paymentTrackingCode;
    }

    public String getCaName() {
        return caName;
    }

    public String getEkycTrackingCode() {
        return ekycTrackingCode;
    }

    public void setEkycTrackingCode(String ekycTrackingCode) {
        this.ekycTrackingCode = ekycTrackingCode;
    }

    public byte[] getHumanSignatureBitmapImage() {
        return humanSignatureBitmapImage;
    }

    public void setHumanSignatureBitmapImage(byte[] humanSignatureBitmapImage) {
        this.humanSignatureBitmapImage = humanSignatureBitmapImage;
    }
}
