package app.sms;

import android.content.Context;

import com.google.android.gms.common.api.Api$ApiOptions;

import apibase.RemoteApiBase;
import apisupport.ApiSettings;
import feature.ApiFeature;
import smsremote.SmsRetrieverRemoteCall;
import taskcall.ApiTaskCall;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;

/**
 * Client for starting SMS retrieval; each call is submitted through the base class.
 */
public final class SmsRetrieverClient extends RemoteApiBase {
    /**
     * Builds one remote call bound to this client. It requires the sms_retrieve feature, so it
     * applies only where that feature is offered.
     */
    public final com.google.android.gms.tasks.e_2 startSmsRetriever() {
        io.sentry.clientreport.a_2 builder = new io.sentry.clientreport.a_2();
        builder.a = new SmsRetrieverRemoteCall(this);
        ApiFeature[] features = {SmsRetrieverScopes.smsRetrieveScope};
        // The true flag and 1567 go to ApiTaskCall as they stand; keep them unchanged when editing
        // the call.
        return submitCall(1, new ApiTaskCall(builder, features, true, 1567));
    }

    public SmsRetrieverClient(Context context, VerifyOtpActivity verifyOtpActivity, com.google.android.gms.common.api.b_2 api, Api$ApiOptions.NotRequiredOptions notRequiredOptions, ApiSettings settings) {
        super(context, verifyOtpActivity, api, notRequiredOptions, settings);
    }
}
