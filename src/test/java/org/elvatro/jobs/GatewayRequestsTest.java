/*
 * Sends three kinds of gateway requests to a connected phone and answers the SDK's screens as a
 * user would. The requests are a decryption and a key deletion that need the PIN, and messages
 * shown with or without it. Replies are read from the futures the gateway returns; where a PIN is
 * needed, the reply follows the confirmation on the sign screen.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.MsauDialogActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestFragment;
import org.junit.Test;

public class GatewayRequestsTest extends GatewayJobTest {

    @Test
    public void decryptWithThePin() throws Exception {
        registerAndConnect();
        JsonObject key = generateKey();
        byte[] secret = "session key 7f3a".getBytes(StandardCharsets.UTF_8);
        // The secret is encrypted with PKCS#1 v1.5 padding under the new key's public half, so the
        // phone must use the private half, unlocked by the PIN, to recover it.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(key.get("publicKeyEncodedBase64").getAsString()))));
        CompletableFuture<JsonObject> future = servers.gateway.decrypt(uuid, key.get("keyId").getAsInt(),
                Base64.getEncoder().encodeToString(cipher.doFinal(secret)), "Open the bank's message");

        SignRequestFragment request = shownRequest(open(SignManagerActivity.class));
        // The text passed with the request is shown on the sign screen.
        assertEquals("Open the bank's message", request.binding.messageView.getText().toString());
        confirm(request, PIN);
        JsonObject reply = reply(future);
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        // decryptedData is Base64, and its bytes must equal the plaintext byte for byte.
        assertArrayEquals(secret, Base64.getDecoder().decode(reply.get("decryptedData").getAsString()));
    }

    @Test
    public void deleteOneKeyWithThePinAndAnotherWithout() {
        registerAndConnect();
        int first = generateKey().get("keyId").getAsInt();
        int second = generateKey().get("keyId").getAsInt();
        // Passing true asks for the PIN, so this deletion waits on the sign screen.
        CompletableFuture<JsonObject> future = servers.gateway.deleteKey(uuid, first, true, "Delete your signing key");

        SignRequestFragment request = shownRequest(open(SignManagerActivity.class));
        assertEquals("Delete your signing key", request.binding.messageView.getText().toString());
        confirm(request, PIN);
        JsonObject reply = reply(future);
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());

        // Without a PIN no screen comes up.
        reply = reply(servers.gateway.deleteKey(uuid, second, false, null));
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        // Both keys are gone: one deleted with the PIN and one without.
        assertTrue(MSAU.getInstance().getUserManager().getUserRepo().listKeyInfos().isEmpty());
    }

    @Test
    public void showAMessageThenOneThatNeedsThePin() {
        registerAndConnect();
        // Without a PIN the reply goes as soon as the message is shown.
        CompletableFuture<JsonObject> future = servers.gateway.showMessage(uuid, false, "Your card was blocked");
        MsauDialogActivity dialog = open(MsauDialogActivity.class);
        assertEquals("Your card was blocked", dialog.binding.textView.getText().toString());
        // The reply is read before the dialog is confirmed, so showing the message alone completes
        // it.
        assertTrue(reply(future).get("success").getAsBoolean());
        // The first dialog is confirmed before the second request is sent.
        click(dialog.binding.confirm);

        // Passing true needs the PIN, so this message goes to the sign screen instead of the plain
        // dialog.
        future = servers.gateway.showMessage(uuid, true, "Confirm the new card's delivery address");
        SignRequestFragment request = shownRequest(open(SignManagerActivity.class));
        assertEquals("Confirm the new card's delivery address", request.binding.messageView.getText().toString());
        confirm(request, PIN);
        JsonObject reply = reply(future);
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
    }
}
