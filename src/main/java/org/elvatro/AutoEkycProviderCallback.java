/*
 * Links RAEkycProvider's provider lookup to the embedded eKYC flow. On success it builds an
 * anonymous AbstractMssEmbeddedEkycProvider from the key and name the RA returned, and stores it
 * on the AutoRAEkycProvider. It then asks that provider to prepare settings with the context, user
 * info and observer captured here. On failure, only the exception's message reaches the observer.
 */
package org.elvatro;

import android.content.Context;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycUserInfo;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.provider.AbstractMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.provider.AutoRAEkycProvider;
import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAAutoEkycProvider;

/**
 * Receives the provider the RA picked for the automatic eKYC: it becomes the AutoRAEkycProvider's
 * concrete provider, which then prepares the settings for the observer.
 */
public final class AutoEkycProviderCallback implements RAEkycProvider.EkycProviderObserver {
    public final AutoRAEkycProvider autoProvider;
    public final Context context;
    public final EkycUserInfo ekycUserInfo;
    public final IMssEmbeddedEkycProvider.EkycSettingsObserver observer;

    public AutoEkycProviderCallback(AutoRAEkycProvider autoProvider, Context context, EkycUserInfo ekycUserInfo,
                                    IMssEmbeddedEkycProvider.EkycSettingsObserver observer) {
        this.autoProvider = autoProvider;
        this.context = context;
        this.ekycUserInfo = ekycUserInfo;
        this.observer = observer;
    }

    @Override
    public void onEkycProviderFailed(MSAUSDKException exception) {
        // Reported through onGetCaptchaFailed and only as message text, so the exception's type
        // and cause do not reach the observer.
        observer.onGetCaptchaFailed(exception.getMessage());
    }

    @Override
    public void onAutoProviderPrepared(final RAAutoEkycProvider autoEkycProvider) {
        // The field is set before preparation starts, so the AutoRAEkycProvider already holds this
        // provider while settings are being prepared.
        autoProvider.abstractMssEmbeddedEkycProvider = new AbstractMssEmbeddedEkycProvider(autoEkycProvider.getKey()) {
            @Override
            public String getName() {
                // The name is read from the RA's answer on each call rather than copied at
                // construction.
                return autoEkycProvider.getName();
            }
        };
        autoProvider.abstractMssEmbeddedEkycProvider.prepareEkycSettings(context, ekycUserInfo, observer);
    }
}
