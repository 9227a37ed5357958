/*
 * Mutable holder of facts about the device, the host app and the SDK build, filled one field at a
 * time through setters and read back through getters. No setter checks or converts its value, and
 * there are no defaults, so any string or enum left unset stays null and sdkVersionCode stays 0.
 * Several fields share names with request DTOs: appHashCode with both OTP requests, platformType
 * with MsauOtpSendReqDto, and deviceId, deviceInfo and applicationId with MsauRegistrationDto.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.network.dto.crash.BuildType;
import org.elvatro.mss.msau.sdk.network.dto.crash.PlatformType;

/**
 * Describes the device, the host application and the SDK build, from
 * IDeviceContext.getDeviceSpec(). Sent with registrations, OTP requests and crash reports.
 */
public class PlatformSpec {

    /**
     * MsauRegistrationDto has setters of the same names for deviceId, deviceInfo and
     * applicationId, so a null here leaves the matching registration field null.
     */
    private String deviceId;
    private String deviceInfo;
    private String applicationId;
    /**
     * MsauOtpSendReqDto also has a PlatformType field, and the type comes from the crash DTO
     * package, so crash reports and OTP sends draw on one set of values.
     */
    private PlatformType platformType;
    /**
     * The SMS retriever hash of the host application, sent so the OTP SMS can be read.
     */
    private String appHashCode;
    private String osArch;
    private String deviceManufacture;
    private String deviceModel;
    private String osVersion;
    /**
     * The SDK version as a number, next to its display name sdkVersionName; as an int it reads 0
     * when never set, which cannot be told apart from a real 0.
     */
    private int sdkVersionCode;
    private String sdkVersionName;
    private BuildType sdkBuildType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public String getAppHashCode() {
        return appHashCode;
    }

    public void setAppHashCode(String appHashCode) {
        this.appHashCode = appHashCode;
    }

    public String getOsArch() {
        return osArch;
    }

    public void setOsArch(String osArch) {
        this.osArch = osArch;
    }

    public String getDeviceManufacture() {
        return deviceManufacture;
    }

    public void setDeviceManufacture(String deviceManufacture) {
        this.deviceManufacture = deviceManufacture;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public BuildType getSdkBuildType() {
        return sdkBuildType;
    }

    public void setSdkBuildType(BuildType sdkBuildType) {
        this.sdkBuildType = sdkBuildType;
    }
}
