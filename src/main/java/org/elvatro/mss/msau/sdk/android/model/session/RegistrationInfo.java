package org.elvatro.mss.msau.sdk.android.model.session;

import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;

/**
 * What the host already knows about the user when it starts a session: the phone number and the
 * certificate data that pre-fill the registration and issue-certificate screens. Either may be
 * null.
 */
public class RegistrationInfo {
    private final String phoneNumber;
    private final IssueCertInfo issueCertInfo;

    public RegistrationInfo(String phoneNumber, IssueCertInfo issueCertInfo) {
        this.phoneNumber = phoneNumber;
        this.issueCertInfo = issueCertInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public IssueCertInfo getIssueCertInfo() {
        return issueCertInfo;
    }
}
