/*
 * Defines the Play services features that the SMS Retriever client declares: four named features,
 * each with a version. One of them is also exposed on its own as the feature required by
 * startSmsRetriever.
 */
package app.sms;

import com.google.android.gms.common.Feature;

public abstract class SmsRetrieverScopes {
    public static final Feature smsRetrieveScope;
    public static final Feature[] scopes;

    static {
        Feature[] features = new Feature[4];
        features[0] = new Feature("sms_code_autofill", 2L);
        features[1] = new Feature("sms_code_browser", 2L);
        smsRetrieveScope = new Feature("sms_retrieve", 1L);
        Feature userConsent = new Feature("user_consent", 3L);
        // the list shares the same instance as smsRetrieveScope
        features[2] = smsRetrieveScope;
        features[3] = userConsent;
        scopes = features;
    }
}
