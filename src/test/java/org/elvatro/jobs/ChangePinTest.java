package org.elvatro.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;

import java.security.PublicKey;
import java.util.Map;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.core.keyStore.HalfKeyClientServerKeyStore;
import org.junit.Test;

public class ChangePinTest extends JobTest {

    private static final String NEW_PIN = "246801";

    @Test
    public void thePinIsChangedInTheSettingsAndTheSplitKeysFollowIt() throws Exception {
        register();
        HalfKeyClientServerKeyStore store = KeyStoresTest.splitStore();
        PublicKey key = KeyStoresTest.generate(store, "change-pin", PIN);
        Map<Long, String> halves = servers.keyArchive.halvesOf(uuid());
        assertEquals(1, halves.size());
        // Logged in, the SDK started its gateway service, which keeps the key stores in step with the PIN.
        connect();

        host.msau.startSettingsSession(host, host::report);
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings.binding.changePinButton);
        ChangePinCodeActivity change = open(ChangePinCodeActivity.class);
        type(change.binding.pinCodeEditText, PIN);
        type(change.binding.newPinCodeEditText, NEW_PIN);
        type(change.binding.confirmPinCodeEditText, NEW_PIN);
        click(change.binding.confirmButton);
        waitFor("change PIN screen closed", change::isFinishing);

        // The SDK logged in anew with the new PIN, and the split key was re-protected: the new PIN
        // opens it, the old one no more, and the key archive holds a new half of it.
        waitFor("key re-protected", () -> KeyStoresTest.sign(store, "change-pin", NEW_PIN) instanceof byte[]);
        assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
        assertTrue(KeyStoresTest.verifies(key, KeyStoresTest.sign(store, "change-pin", NEW_PIN)));
        assertFalse(KeyStoresTest.sign(store, "change-pin", PIN) instanceof byte[]);
        Map<Long, String> now = servers.keyArchive.halvesOf(uuid());
        assertEquals(halves.keySet(), now.keySet());
        assertFalse(halves.equals(now));
    }
}
