/*
 * Google API wrapper that starts SMS retrieval as a write call. The remote work is done by
 * SmsRetrieverRemoteCall, and the call requires the sms_retrieve feature from SmsRetrieverScopes.
 * The Task returned by doWrite goes back to the caller to observe.
 */
package app.sms;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

import smsremote.SmsRetrieverRemoteCall;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;

public final class SmsRetrieverClient extends GoogleApi<Api.ApiOptions.NotRequiredOptions> {
    public final Task<Void> startSmsRetriever() {
        TaskApiCall.Builder<SmsRetrieverApiClient, Void> builder = TaskApiCall.builder();
        builder.run(new SmsRetrieverRemoteCall(this));
        Feature[] features = {SmsRetrieverScopes.smsRetrieveScope};
        // The true flag and 1567 go to the built call as they stand; keep them unchanged when
        // editing the call.
        return doWrite(builder.setFeatures(features).setAutoResolveMissingFeatures(true).setMethodKey(1567).build());
    }

    /**
     * GoogleApi receives the activity as its first argument, together with the API, options and
     * settings.
     */
    public SmsRetrieverClient(Context context, VerifyOtpActivity verifyOtpActivity, Api<Api.ApiOptions.NotRequiredOptions> api, Api.ApiOptions.NotRequiredOptions notRequiredOptions, GoogleApi.Settings settings) {
        super(verifyOtpActivity, api, notRequiredOptions, settings);
    }
}
