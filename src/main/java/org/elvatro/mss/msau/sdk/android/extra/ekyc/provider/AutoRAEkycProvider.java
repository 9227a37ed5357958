/*
 * eKYC provider that picks its real provider at run time and then delegates to it. Preparing
 * settings calls RAEkycProvider.getAutoEkycProvider with an AutoEkycProviderCallback that holds
 * this object, the context, the user info and the observer. The chosen provider is kept in the
 * public abstractMssEmbeddedEkycProvider field, which starts as null.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc.provider;

import android.content.Context;

import java.io.File;

import org.elvatro.AutoEkycProviderCallback;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycResult;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycUserInfo;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;

public class AutoRAEkycProvider implements IMssEmbeddedEkycProvider {

    public AbstractMssEmbeddedEkycProvider abstractMssEmbeddedEkycProvider = null;
    public AutoRAEkycProvider(){
        System.out.println();
    }

    private void prepare(Context context,EkycUserInfo ekycUserInfo,EkycSettingsObserver observer) {
        RAEkycProvider.getAutoEkycProvider(new AutoEkycProviderCallback(this, context, ekycUserInfo, observer));
    }

    @Override
    public String getName() {
        // Until a delegate is set, a fixed name string is returned.
        if (abstractMssEmbeddedEkycProvider==null){
            return "خودکار";
        }
        return abstractMssEmbeddedEkycProvider.getName();
    }

    @Override
    public void prepareEkycSettings(Context context, EkycUserInfo ekycUserInfo, EkycSettingsObserver ekycSettingsObserver) {
        prepare(context,ekycUserInfo,ekycSettingsObserver);
    }

    @Override
    public void onVideoCaptured(Context context, EkycUserInfo ekycUserInfo, File video, EkycResultObserver ekycResultObserver){
        // With no delegate the video is not sent anywhere; the observer at once gets an
        // UNKNOWN_ERROR result whose second argument is null.
        if (abstractMssEmbeddedEkycProvider==null){
            ekycResultObserver.onEkycResult(new EkycResult(EkycErrorType.UNKNOWN_ERROR,null));
            return;
        }
        abstractMssEmbeddedEkycProvider.onVideoCaptured(context, ekycUserInfo,video,ekycResultObserver);
    }

}
