/*
 * Reads the identity fields from an IssueCertInfo once, at construction, and pairs them with a
 * phone number passed separately. Every field is final and only getters follow, so the object does
 * not change after it is built.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;

/**
 * The user's identity data an eKYC provider checks the video against.
 */
public class EkycUserInfo {

    private final String nationalId;
    private final String nationalCardSerial;
    private final int birthYear;
    private final int birthMonth;
    /**
     * The birth date stays as three separate ints, as IssueCertInfo gives them; no range check is
     * done here.
     */
    private final int birthDayOfMonth;
    private final String phoneNum;

    /**
     * issueCertInfo must not be null, since its getters are called right away; phoneNum is stored
     * as given, null included.
     */
    public EkycUserInfo(IssueCertInfo issueCertInfo, String phoneNum) {
        this.nationalId = issueCertInfo.getNationalId();
        this.nationalCardSerial = issueCertInfo.getNationalCardSerial();
        this.birthYear = issueCertInfo.getBirthYear();
        this.birthMonth = issueCertInfo.getBirthMonth();
        this.birthDayOfMonth = issueCertInfo.getBirthDayOfMonth();
        this.phoneNum = phoneNum;
    }

    public String getNationalId() {
        return nationalId;
    }

    public String getNationalCardSerial() {
        return nationalCardSerial;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthDayOfMonth() {
        return birthDayOfMonth;
    }

    /**
     * For custom providers, which receive this object in createCustomEkycActivityIntent.
     */
    public String getPhoneNum() {
        return phoneNum;
    }
}
