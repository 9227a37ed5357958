package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.user.security.Authenticator;
import org.elvatro.mss.msau.sdk.core.user.security.Payment;

/**
 * The SDK's full user API: registration, pin management, login state and the user's services.
 * Implemented by UserManager and returned by UserManager.getMSAUUserManagerInstance().
 */
public interface IMSAUUserManager extends IUserManager {

    void sendOtpRequest(String phoneNum, UserManager.ReceiveOtpObserver observer);

    void checkOtp(String otp, String phoneNum, UserManager.CheckOtpObserver observer);

    void registerByOtp(String phoneNum, String otp, char[] pincode, UserManager.UserRegistrationObserver observer);

    void registerBySignedMsisdn(String msisdn, String signedNonce, char[] pincode, UserManager.UserRegistrationObserver observer);

    void changePincode(char[] oldPincode, char[] newPincode, UserManager.ChangePinObserver observer);

    void resetPincode(String otp, char[] pincode, String trackingCode, UserManager.UserResetPinObserver observer);

    void getResetPinCommitmentStatus(UserManager.UserResetPinCommitmentStatusObserver observer);

    /**
     * The six OTP digits found in an SMS text, or null.
     */
    int[] parseOtp(String smsText);

    /**
     * The registered phone number with its middle digits replaced by dashes.
     */
    String getHiddenUserPhoneNum();

    String getTosLink();

    Authenticator getAuthenticator();

    CertIssuer getUserCertIssuer();

    Payment getPayment();

    void startWebSocket();

    void logout();

    void deleteAccount();
}
