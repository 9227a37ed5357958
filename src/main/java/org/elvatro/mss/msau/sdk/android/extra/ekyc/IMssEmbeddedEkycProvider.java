package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import android.content.Context;

import java.io.File;

/**
 * An eKYC provider that uses the SDK's own video recording screen: it first prepares the settings
 * (captcha text, video length) for the user, then checks the recorded video.
 */
public interface IMssEmbeddedEkycProvider extends IEkycProvider {

    /**
     * The provider's name as shown to the user.
     */
    String getName();

    void prepareEkycSettings(Context context, EkycUserInfo ekycUserInfo, EkycSettingsObserver ekycSettingsObserver);

    void onVideoCaptured(Context context, EkycUserInfo ekycUserInfo, File video, EkycResultObserver ekycResultObserver);

    /**
     * Told when the screen stopped waiting for the provider.
     */
    interface IEkycObserver {
        void onTimeout();
    }

    interface EkycSettingsObserver extends IEkycObserver {

        void onSettingsPrepared(EkycSettings settings);

        void onGetCaptchaFailed(String error);

        /**
         * The provider needs no video check for this user.
         */
        void onEkycSkipped();
    }

    interface EkycResultObserver extends IEkycObserver {

        void onEkycResult(EkycResult ekycResult);
    }
}
