/*
 * Read-only office record in which every field is text, including the coordinates.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * An office where the user can register in person.
 */
public class RegistrationOfficeDtoRes {
    private String province;
    private String city;
    private String address;
    private String managerName;
    private String phoneNum;
    /**
     * latitude and longitude are strings, so any map or distance use must parse them and handle
     * null or non-numeric text.
     */
    private String latitude;
    private String longitude;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
