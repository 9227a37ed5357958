/*
 * Checks the SDK's update check: the test configuration servers hand out a minimum and a latest
 * version, the second value of MSAU.requireUpdate grades this SDK's version against them, and the
 * update prompt either lets the user close it or only lets them leave the app. Each test sets
 * servers.minVersion and servers.lastVersion before starting the host, and the @After method puts
 * both back.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MsauInitializationStatus;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.UpdateActivityMsau;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.Severity;
import org.junit.After;
import org.junit.Test;

public class UpdateTest extends JobTest {

    /**
     * Both versions are set back to this SDK's own version, 3.82.12, which the table below grades
     * as no update, so later tests start with no pending update.
     */
    @After
    public void currentVersions() {
        servers.minVersion = "3.82.12";
        servers.lastVersion = "3.82.12";
    }

    /** The host, told of an update (MSAU.requireUpdate), shows the SDK's update prompt. */
    private UpdateActivityMsau showUpdatePrompt() {
        // The prompt is launched from the host as a host would launch it, then fetched with open,
        // so its buttons and back handling can be driven directly.
        host.startActivity(new Intent(host, UpdateActivityMsau.class));
        return open(UpdateActivityMsau.class);
    }

    @Test
    public void anOptionalUpdateIsOfferedAndCanBeClosed() {
        servers.lastVersion = "3.83";
        // A latest version above this SDK's is no reason to fail: the first status the host
        // records is still INITIALIZED.
        assertEquals(MsauInitializationStatus.INITIALIZED, startHost(false).statuses.get(0));
        assertEquals(Severity.optional, MSAU.requireUpdate().second);
        UpdateActivityMsau update = showUpdatePrompt();
        // Optional: both the back and the exit button are shown, and a back press finishes the
        // prompt.
        assertEquals(View.VISIBLE, update.binding.backButton.getVisibility());
        assertEquals(View.VISIBLE, update.binding.exitButton.getVisibility());
        update.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(update.isFinishing());
    }

    @Test
    public void aMandatoryUpdateStopsTheSdkUntilTheAppIsUpdated() {
        // A user is registered first, so the login session below reaches the PIN step.
        register();
        servers.minVersion = "3.90";
        servers.lastVersion = "4.0";
        // Initialization fails: this SDK version is no longer supported.
        MSAUSDKException failed = (MSAUSDKException) startHost(false).statuses.get(0);
        assertEquals(MSAUExceptionType.DEPRECATED_SDK_VERSION, failed.getExceptionType());
        assertEquals(Severity.mandatory, MSAU.requireUpdate().second);

        // A session started anyway refuses the login with the same message.
        host.msau.startLoginSession(host, false, host::report);
        LoginActivity login = open(LoginActivity.class);
        type(login.binding.pinCodeEditText, PIN);
        click(login.binding.button);
        assertEquals(login.getString(R.string.msau_error_message_deprecated_sdk_version), errorShown());
        assertEquals(SessionStatus.ERROR_OCCURRED, host.lastStatus());
        assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());

        // The prompt cannot be closed; only leaving the app is offered.
        UpdateActivityMsau update = showUpdatePrompt();
        assertEquals(View.GONE, update.binding.backButton.getVisibility());
        update.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(update.isFinishing());
        click(update.binding.exitButton);
        assertTrue(update.isFinishing());
    }

    @Test
    public void requireUpdateComparesTheRemoteVersionsGroupByGroup() {
        // {min, last, expected} for this SDK, 3.82.12.
        String[][] cases = {
                {"3.82.12", "3.82.12", "none"},
                {"3.80", "3.82.12", "none"},
                {"3.80", "3.83", "optional"},
                {"3.80", "3.82.12.1", "optional"},  // a further group counts
                {"3.80", "3.100", "optional"},      // groups compare as numbers, not text
                {"3.80", "3.9", "none"},
                {"3.90", "4.0", "mandatory"},       // below the minimum wins over below the latest
                {"3.82.13", "", "mandatory"},       // no latest: the minimum stands for it
                {"", "4.0", "none"}};               // no minimum: no update
        // Each case restarts the host after setting the versions, and the assertion message names
        // the pair, so a failing row is easy to find. Worked case against 3.82.12: 3.100 compares
        // 100 with 82 and is newer (optional), while 3.9 compares 9 with 82 and is older (none),
        // though as text "9" would sort after "8".
        for (String[] c : cases) {
            servers.minVersion = c[0];
            servers.lastVersion = c[1];
            startHost(false);
            // Severity.valueOf takes the expected word as it stands, so the enum constants are the
            // lowercase none, optional and mandatory.
            assertEquals(c[0] + " / " + c[1], Severity.valueOf(c[2]), MSAU.requireUpdate().second);
        }
    }
}
