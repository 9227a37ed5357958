package org.elvatro.mss.msau.sdk.model.domain;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.auth.JwtEnvelop;

/**
 * The registered user's profile. UserManager keeps it as JSON (Gson) in the file
 * msau_user_preference.json. The JWTs are not written to that file: the API token lives only for
 * the login session, and the socket token is kept in the device's secure storage and set back
 * after the file is read.
 */
public class UserPreference implements IUserPreference {

    /**
     * The user name the auth server returned at registration. It is the uuid the SDK generated
     * and registered, so getUUID returns it.
     */
    private String userName;
    private String phoneNum;
    private String nationalId;
    private String nationalCardSerial;
    private String firstNameLatin;
    private String lastNameLatin;
    private String email;
    /** -1 until the birth date is known: the profile shows a date only when all three are non-negative. */
    private int birthYear = -1;
    private int birthMonth = -1;
    private int birthDayOfMonth = -1;
    private String physicalSignatureBase64BmpImage;
    private List<KeyInfo> keyInfoList = new ArrayList<>();
    private UserCredentialsType userCredentialsType;
    /**
     * Format version of the stored file. A file written before 3.0 has none and reads as 0, which
     * makes UserRepoImpl migrate it.
     */
    private double version;

    private transient JwtEnvelop apiJwtEnvelop;
    private transient JwtEnvelop socketJwtEnvelop;

    public UserPreference() {
    }

    @Override
    public String getUUID() {
        return userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    @Override
    public String getNationalCardSerial() {
        return nationalCardSerial;
    }

    public void setNationalCardSerial(String nationalCardSerial) {
        this.nationalCardSerial = nationalCardSerial;
    }

    @Override
    public String getFirstNameLatin() {
        return firstNameLatin;
    }

    public void setFirstNameLatin(String firstNameLatin) {
        this.firstNameLatin = firstNameLatin;
    }

    @Override
    public String getLastNameLatin() {
        return lastNameLatin;
    }

    public void setLastNameLatin(String lastNameLatin) {
        this.lastNameLatin = lastNameLatin;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    @Override
    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    @Override
    public int getBirthDayOfMonth() {
        return birthDayOfMonth;
    }

    public void setBirthDayOfMonth(int birthDayOfMonth) {
        this.birthDayOfMonth = birthDayOfMonth;
    }

    @Override
    public String getPhysicalSignatureBase64BmpImage() {
        return physicalSignatureBase64BmpImage;
    }

    public void setPhysicalSignatureBase64BmpImage(String physicalSignatureBase64BmpImage) {
        this.physicalSignatureBase64BmpImage = physicalSignatureBase64BmpImage;
    }

    /**
     * A snapshot of the keys: callers loop over it while removing keys through removeKeyInfo.
     * The KeyInfo objects themselves are shared.
     */
    @Override
    public List<KeyInfo> getKeyInfoList() {
        return new ArrayList<>(keyInfoList);
    }

    public void addKeyInfo(KeyInfo keyInfo) {
        keyInfoList.add(keyInfo);
    }

    public void removeKeyInfo(KeyInfo keyInfo) {
        keyInfoList.remove(keyInfo);
    }

    @Override
    public UserCredentialsType getUserCredentialsType() {
        return userCredentialsType;
    }

    public double getVersion() {
        return version;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    /**
     * null logs the user out of the API.
     */
    public void setApiJwtEnvelop(JwtEnvelop apiJwtEnvelop) {
        this.apiJwtEnvelop = apiJwtEnvelop;
    }

    public void setSocketJwtEnvelop(JwtEnvelop socketJwtEnvelop) {
        this.socketJwtEnvelop = socketJwtEnvelop;
    }

    /**
     * Value of the Authorization header for the SDK's servers, or null when no API token is held.
     */
    public String getApiBearerToken() {
        if (apiJwtEnvelop == null || apiJwtEnvelop.getAccessToken() == null) {
            return null;
        }
        return "Bearer " + apiJwtEnvelop.getAccessToken();
    }

    /**
     * The token sent in the socket handshake, or null when none is held.
     */
    public String getSocketJwt() {
        return socketJwtEnvelop == null ? null : socketJwtEnvelop.getAccessToken();
    }
}
