/*
 * Holds SDK tuning values, and several getters substitute defaults for fields that are unset. Two
 * retry counts fall back to 5 when null, the issue-certificate timings fall back to 5000 and
 * 180000 milliseconds when zero or negative, and the handwritten-signature flag reads null as
 * false. The other getters return the stored value unchanged, so boxed ones such as
 * getIssueCertRetryCount and getUpdateRequestsWaitMillis can return null.
 */
package org.elvatro.mss.msau.sdk.model.config;

/**
 * The SdkConfig class provides some fields which are used by the SDK.
 */
public class SdkConfig {
    private int PBKDFIterationCount;
    private boolean discountAvailable;
    private Integer downloadFileToSignRetryCount;
    private String ekycCaptchaVersion;
    private MediaSpecs ekycMediaSpecs;
    private boolean generateUniqueUuid;
    private Integer getNewTbsToSignRetryCount;
    private int heartBeatSleepSeconds;
    private int humanSignatureMinLength;
    private Boolean isHandwrittenSignatureMandatory;
    private Integer issueCertRetryCount;
    private int issueCertStatusIntervalMillis;
    private int issueCertWaitForMillis;
    private RetryOnNetworkErrorsConfig retryOnNetworkErrorsConfig;
    private SecurityPolicy securityPolicy;
    private String[] supportedKeyStores;
    private UpdateParameters updateParameters;
    private Integer updateRequestsWaitMillis;
    private WebSocketConnectionConfig webSocketConnectionConfig;

    public Integer getDownloadFileToSignRetryCount() {
        // Here null means unset. For example, an unset count yields 5, while an explicit 0 is kept
        // as 0.
        return downloadFileToSignRetryCount == null ? 5 : downloadFileToSignRetryCount;
    }

    public String getEkycCaptchaVersion() {
        return ekycCaptchaVersion;
    }

    public MediaSpecs getEkycMediaSpecs() {
        return ekycMediaSpecs;
    }

    public Integer getGetNewTbsToSignRetryCount() {
        // Follows the same null-to-5 rule as the download retry count.
        return getNewTbsToSignRetryCount == null ? 5 : getNewTbsToSignRetryCount;
    }

    public Boolean getHandwrittenSignatureMandatory() {
        // Null and false both give false; the result is boxed but is never null.
        return isHandwrittenSignatureMandatory != null && isHandwrittenSignatureMandatory;
    }

    public int getHeartBeatSleepSeconds() {
        return heartBeatSleepSeconds;
    }

    public int getHumanSignatureMinLength() {
        return humanSignatureMinLength;
    }

    public Integer getIssueCertRetryCount() {
        // There is no default here, unlike the other retry counts, so callers must handle null.
        return issueCertRetryCount;
    }

    public int getIssueCertStatusIntervalMillis() {
        // Zero or negative means unset. For example, -1 or 0 yields 5000 ms, and 2000 yields 2000.
        return issueCertStatusIntervalMillis > 0 ? issueCertStatusIntervalMillis : 5000;
    }

    public int getIssueCertWaitForMillis() {
        // 180000 ms is three minutes; as with the interval, any value above zero is kept.
        return issueCertWaitForMillis > 0 ? issueCertWaitForMillis : 180000;
    }

    public int getPBKDFIterationCount() {
        return PBKDFIterationCount;
    }

    public RetryOnNetworkErrorsConfig getRetryOnNetworkErrorsConfig() {
        return retryOnNetworkErrorsConfig;
    }

    public SecurityPolicy getSecurityPolicy() {
        return securityPolicy;
    }

    public String[] getSupportedKeyStores() {
        return supportedKeyStores;
    }

    public UpdateParameters getUpdateParameters() {
        return updateParameters;
    }

    public Integer getUpdateRequestsWaitMillis() {
        return updateRequestsWaitMillis;
    }

    public WebSocketConnectionConfig getWebSocketConnectionConfig() {
        return webSocketConnectionConfig;
    }

    public boolean isDiscountAvailable() {
        return discountAvailable;
    }

    public boolean isGenerateUniqueUuid() {
        return generateUniqueUuid;
    }
}
