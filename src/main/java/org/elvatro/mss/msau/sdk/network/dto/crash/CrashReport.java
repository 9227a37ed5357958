/*
 * Holds the device, build and error details of one error report. It has setters and no getters, so
 * each field is filled one by one before the object is sent. Unset fields keep Java defaults: null
 * for objects and 0 for logDate and versionCode.
 */
package org.elvatro.mss.msau.sdk.network.dto.crash;

/**
 * Error report sent to the reporting server.
 */
public class CrashReport {
    private String errorLog;
    /**
     * A plain long timestamp. Its unit comes from whoever calls setLogDate.
     */
    private long logDate;
    /**
     * PlatformType has one constant, ANDROID, so this is ANDROID or null.
     */
    private PlatformType platformType;
    private String osArch;
    private String deviceManufacture;
    private String deviceModel;
    private String deviceId;
    private String osVersion;
    /**
     * versionCode is numeric and versionName is free text. The two are set on their own, and
     * nothing here keeps them consistent.
     */
    private int versionCode;
    private String versionName;
    /**
     * BuildType has one constant, RELEASE.
     */
    private BuildType buildType;
    private String applicationId;

    public void setErrorLog(String errorLog) {
        this.errorLog = errorLog;
    }

    public void setLogDate(long logDate) {
        this.logDate = logDate;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public void setOsArch(String osArch) {
        this.osArch = osArch;
    }

    public void setDeviceManufacture(String deviceManufacture) {
        this.deviceManufacture = deviceManufacture;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setBuildType(BuildType buildType) {
        this.buildType = buildType;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
}
