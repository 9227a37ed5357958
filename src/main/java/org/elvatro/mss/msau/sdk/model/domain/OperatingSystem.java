package org.elvatro.mss.msau.sdk.model.domain;

/**
 * The device's operating system, from IDeviceContext.getOperatingSystem().
 */
public class OperatingSystem {

    private OSType osType;
    /**
     * The OS version as text; on Android the API level, e.g. "33".
     */
    private String version;

    public OSType getOsType() {
        return osType;
    }

    public void setOsType(OSType osType) {
        this.osType = osType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
