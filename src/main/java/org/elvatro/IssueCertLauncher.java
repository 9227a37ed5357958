/*
 * Starts IssueCertInfoFirstStepActivity, passing the user action and the issue-certificate info as
 * intent extras. If InputValidation.isMockPhoneNum accepts the registered user's phone number, the
 * caller's info is discarded and a new IssueCertInfo filled with fixed sample values is sent
 * instead.
 */
package org.elvatro;

import android.app.Activity;
import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.validation.InputValidation;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;

public abstract class IssueCertLauncher {

    public static void startIssueCert(Activity activity, IssueCertInfo info, UserAction userAction) {
        if (InputValidation.isMockPhoneNum(UserManager.getMSAUUserManagerInstance()
                .getRegisteredUserPreference().getPhoneNum())) {
            // The replacement is a fresh object, so every field the caller set on info is lost,
            // including any transaction id and payment tracking code.
            info = new IssueCertInfo();
            info.setNationalId("1111111111");
            info.setBirthDayOfMonth(1);
            info.setBirthMonth(1);
            info.setBirthYear(1367);
            info.setNationalCardSerial("1G11111111");
            info.setFirstNameLatin("User");
            info.setLastNameLatin("Simulated");
            info.setEmail("sample@example.com");
        }
        Intent intent = new Intent(activity, IssueCertInfoFirstStepActivity.class);
        // These putExtra calls compile only because UserAction and IssueCertInfo are Serializable
        // or Parcelable.
        intent.putExtra("USER_ACTION_EXTRA_NAME", userAction);
        intent.putExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME", info);
        activity.startActivity(intent);
    }

}
