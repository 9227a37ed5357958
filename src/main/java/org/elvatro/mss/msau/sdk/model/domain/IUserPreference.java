package org.elvatro.mss.msau.sdk.model.domain;

import java.util.List;

/**
 * Read-only view of the registered user's profile. Implemented by UserPreference and by
 * UserPreferenceDelegate, which hosts see.
 */
public interface IUserPreference {

    /**
     * The user id the auth server knows the user by.
     */
    String getUUID();

    /**
     * Phone number as an MSISDN with the 98 country code, e.g. "989121234567".
     */
    String getPhoneNum();

    String getNationalId();

    String getNationalCardSerial();

    String getFirstNameLatin();

    String getLastNameLatin();

    String getEmail();

    int getBirthYear();

    int getBirthMonth();

    int getBirthDayOfMonth();

    /**
     * The hand-written signature image sent with the last certificate request, Base64; null if
     * none.
     */
    String getPhysicalSignatureBase64BmpImage();

    List getKeyInfoList();

    UserCredentialsType getUserCredentialsType();
}
