package org.elvatro;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycSettings;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;

/**
 * Turns the RA captcha answer into the recording settings of the embedded eKYC screen. The match
 * result is not expected here.
 */
public final class CaptchaSettingsCallback implements RAEkycProvider.RAEkycObserver {

    /**
     * Recording length; the RA captcha does not give one.
     */
    public static final long VIDEO_LENGTH_MILLIS = 10000;

    public final IMssEmbeddedEkycProvider.EkycSettingsObserver observer;

    public CaptchaSettingsCallback(IMssEmbeddedEkycProvider.EkycSettingsObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onGetCaptchaSucceed(RAGetCaptchaRes captchaResponse) {
        EkycSettings settings = new EkycSettings(VIDEO_LENGTH_MILLIS,
                captchaResponse.getLivenessVoiceCaptchaText(),
                captchaResponse.getLivenessGestureCaptchaText());
        // Null when the remote configuration sets none; the recording screen then uses its default.
        settings.setCaptureQuality(ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getEkycMediaSpecs());
        observer.onSettingsPrepared(settings);
    }

    @Override
    public void onGetCaptchaFailed(String errorMessage) {
        observer.onGetCaptchaFailed(errorMessage);
    }

    @Override
    public void onEkycResult(EkycResultDto data) {
    }
}
