/*
 * Exposes a UserPreference through the IUserPreference interface by delegating every getter to the
 * wrapped object, so callers get the interface type rather than the concrete preference class. The
 * class stores nothing but that reference, so each call reads the wrapped preference at the moment
 * it is made.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.List;

import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.model.domain.UserCredentialsType;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;

public final class UserPreferenceDelegate implements IUserPreference {

    public final UserPreference preference;

    public UserPreferenceDelegate(final UserPreference preference) {
        this.preference = preference;
    }

    @Override
    public final int getBirthDayOfMonth() {
        // The parts of the birth date come back as separate ints, straight from the preference.
        return this.preference.getBirthDayOfMonth();
    }

    @Override
    public final int getBirthMonth() {
        return this.preference.getBirthMonth();
    }

    @Override
    public final int getBirthYear() {
        return this.preference.getBirthYear();
    }

    @Override
    public final String getEmail() {
        return this.preference.getEmail();
    }

    @Override
    public final String getFirstNameLatin() {
        return this.preference.getFirstNameLatin();
    }

    @Override
    public final List getKeyInfoList() {
        // The list is whatever the preference returns, handed out as it is; no copy is made here.
        return this.preference.getKeyInfoList();
    }

    @Override
    public final String getLastNameLatin() {
        return this.preference.getLastNameLatin();
    }

    @Override
    public final String getNationalCardSerial() {
        return this.preference.getNationalCardSerial();
    }

    @Override
    public final String getNationalId() {
        return this.preference.getNationalId();
    }

    @Override
    public final String getPhoneNum() {
        return this.preference.getPhoneNum();
    }

    @Override
    public final String getPhysicalSignatureBase64BmpImage() {
        // The value is returned unchanged; this class does no Base64 decoding.
        return this.preference.getPhysicalSignatureBase64BmpImage();
    }

    @Override
    public final String getUUID() {
        return this.preference.getUUID();
    }

    @Override
    public final UserCredentialsType getUserCredentialsType() {
        return this.preference.getUserCredentialsType();
    }
}
