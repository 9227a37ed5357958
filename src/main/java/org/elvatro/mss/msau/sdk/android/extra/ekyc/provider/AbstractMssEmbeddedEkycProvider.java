/*
 * Base class for embedded eKYC providers that use the RA service; each instance wraps one
 * RAEkycProvider built from the constructor's provider key. Preparing settings asks that provider
 * for a captcha using the user's national id, card serial and birth date, and the reply reaches
 * the settings observer through a CaptchaSettingsCallback. A captured video is sent for matching,
 * and its result reaches the result observer through an EkycResultObserverAdapter. Subclasses
 * supply the remaining interface members, such as getName.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc.provider;

import android.content.Context;

import java.io.File;

import org.elvatro.CaptchaSettingsCallback;
import org.elvatro.EkycResultObserverAdapter;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycUserInfo;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

public abstract class AbstractMssEmbeddedEkycProvider implements IMssEmbeddedEkycProvider {
    private RAEkycProvider raEkycProvider;

    public AbstractMssEmbeddedEkycProvider(String ekycProviderKey) {
        raEkycProvider = new RAEkycProvider(ekycProviderKey);
    }

    private String getEkycBaseUrl() {
        NetworkCommunicator.MSAUServer server = NetworkCommunicator.MSAUServer.RA;
        int index = server.getBaseUrl().indexOf("/RA/");

        return server.getBaseUrl().substring(0,index+1);
    }

    @Override
    public void prepareEkycSettings(Context context, EkycUserInfo ekycUserInfo, EkycSettingsObserver ekycSettingsObserver) {
        raEkycProvider.getCaptcha(ekycUserInfo.getNationalId(),
                ekycUserInfo.getNationalCardSerial(),
                ekycUserInfo.getBirthYear(),
                ekycUserInfo.getBirthMonth(),
                ekycUserInfo.getBirthDayOfMonth(),
                new CaptchaSettingsCallback(ekycSettingsObserver));
    }

    @Override
    public void onVideoCaptured(Context context, EkycUserInfo ekycUserInfo, File video, EkycResultObserver ekycResultObserver) {
        raEkycProvider.matchVideo(video,new EkycResultObserverAdapter(ekycResultObserver));
    }

}
