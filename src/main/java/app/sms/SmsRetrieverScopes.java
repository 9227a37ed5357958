package app.sms;

import feature.ApiFeature;

/**
 * Static list of the features the SMS retriever service is matched against.
 */
public abstract class SmsRetrieverScopes {
    public static final ApiFeature smsRetrieveScope;
    public static final ApiFeature[] scopes;

    static {
        // Order is autofill, browser, retrieve, consent. getFeatures returns this array itself, so
        // its entries are shared.
        ApiFeature[] features = new ApiFeature[4];
        features[0] = new ApiFeature("sms_code_autofill", 2L);
        features[1] = new ApiFeature("sms_code_browser", 2L);
        smsRetrieveScope = new ApiFeature("sms_retrieve", 1L);
        ApiFeature userConsent = new ApiFeature("user_consent", 3L);
        // the list shares the same instance as smsRetrieveScope
        features[2] = smsRetrieveScope;
        features[3] = userConsent;
        scopes = features;
    }
}
