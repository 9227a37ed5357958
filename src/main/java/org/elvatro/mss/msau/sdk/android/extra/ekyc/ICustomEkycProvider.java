package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import android.app.Activity;
import android.content.Intent;

/**
 * An eKYC provider that runs in an activity of its own. The SDK starts the activity from
 * createCustomEkycActivityIntent and hands its result back to onActivityResult.
 */
public interface ICustomEkycProvider extends IEkycProvider {

    /**
     * The result code of the provider's activity that carries its eKYC result.
     */
    int getRequestCode();

    Intent createCustomEkycActivityIntent(Activity activity, EkycUserInfo ekycUserInfo);

    EkycResult onActivityResult(Activity activity, int resultCode, Intent data);
}
