/*
 * Sends the user's card data to ask for an eKYC captcha. It has setters only, and nothing here
 * validates the values.
 */
package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * Captcha request of an eKYC: the user's card data.
 */
public class RAGetCaptchaReq {
    private String nationalId;
    private String cardSerialNum;
    /**
     * The birth date travels as three separate ints. A month of 13 or a day of 0 would pass
     * through unchanged, and unset parts stay 0.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDayOfMonth;

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public void setCardSerialNum(String cardSerialNum) {
        this.cardSerialNum = cardSerialNum;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthDayOfMonth(int birthDayOfMonth) {
        this.birthDayOfMonth = birthDayOfMonth;
    }
}
