/*
 * Drives sign requests that the gateway server pushes to a logged-in user through the SDK's
 * signing screens, and checks the reply the server gets back. Each test registers and connects,
 * generates a key, and asks the gateway to sign. It then opens the screen the SDK started, enters
 * a PIN or refuses, and reads the reply from the future the gateway returned. Successful replies
 * are checked by verifies against the exact bytes that were sent. Other tests cover a refusal, PIN
 * retries, many requests at once, a delayed request answered later from the new-requests list, and
 * a request the host signs locally through a callback.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.elvatro.ArchivedRequestViewHolder;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests.NewRequestsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ConfirmSignatureOnPdfActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestFragment;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignErrorRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignRes;
import org.junit.Test;

public class GatewaySignTest extends GatewayJobTest {

    /**
     * Rebuilds the RSA public key from the X.509 bytes in the key's base64 publicKeyEncodedBase64
     * field, then checks the reply's base64 sign field as SHA256withRSA over data. The data must
     * be the raw bytes, not their base64 text, because that text is only how the dtbs travels.
     */
    private static boolean verifies(JsonObject key, byte[] data, JsonObject reply) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(key.get("publicKeyEncodedBase64").getAsString())));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(Base64.getDecoder().decode(reply.get("sign").getAsString()));
    }

    @Test
    public void signATextRequest() throws Exception {
        registerAndConnect();
        JsonObject key = generateKey();
        // A "%" in the text is only text (the SDK logs each frame).
        String text = "Loan of 1,000,000 IRR at 23% yearly";
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // The dtbs is the UTF-8 bytes in base64, while the display message is the plain text. In
        // REAL_TIME mode this same future carries the user's answer.
        CompletableFuture<JsonObject> future = servers.gateway.sign(uuid, key.get("keyId").getAsInt(),
                Base64.getEncoder().encodeToString(data), SignMechanism.SHA256_RSA_PKCS1, ContentType.TEXT_UTF8, text,
                SocketSignReq.RequestMode.REAL_TIME);

        // The user turns the phone while the request is shown.
        SignRequestFragment request = shownRequest(rotate(openDriven(SignManagerActivity.class)));
        // The shown message equals the text after the rotation, so the fragment kept its request
        // when the activity was recreated.
        assertEquals(text, request.binding.messageView.getText().toString());
        confirm(request, PIN);
        JsonObject reply = reply(future);
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        assertTrue(verifies(key, data, reply));
    }

    @Test
    public void signAPdfRequestAfterViewingTheDocument() throws Exception {
        registerAndConnect();
        JsonObject key = generateKey();
        // The document server keeps the text and returns its path. Its dataToBeSigned is what the
        // gateway sends as the dtbs, so the final check decodes that base64 back to the signed
        // bytes.
        String path = servers.dss.addDocument("Contract 42: the buyer pays 1,000,000 IRR");
        String dtbs = servers.dss.dataToBeSigned(path);
        // With URL_LINK the display message is the document's path instead of text to show.
        CompletableFuture<JsonObject> future = servers.gateway.sign(uuid, key.get("keyId").getAsInt(), dtbs,
                SignMechanism.SHA256_RSA_PKCS1, ContentType.URL_LINK, path, SocketSignReq.RequestMode.REAL_TIME);

        // The user turns the phone while the request is shown.
        SignManagerActivity screen = rotate(openDriven(SignManagerActivity.class));
        SignRequestFragment request = shownRequest(screen);
        // A document request cannot be signed until the document has been viewed and confirmed.
        assertFalse(request.binding.signButton.isEnabled());
        click(request.binding.showDocumentButton);
        ConfirmSignatureOnPdfActivity document = open(ConfirmSignatureOnPdfActivity.class);
        click(document.binding.confirm);
        // The document screen's result must reach the sign screen before the button is enabled
        // again.
        returnResult(document, screen);
        assertTrue(request.binding.signButton.isEnabled());
        confirm(request, PIN);
        JsonObject reply = reply(future);
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        assertTrue(verifies(key, Base64.getDecoder().decode(dtbs), reply));
    }

    @Test
    public void aRejectedRequestIsAnsweredAsDeclined() {
        registerAndConnect();
        JsonObject key = generateKey();
        // Only the refusal matters here, so no signature is checked and the dtbs is a fixed value.
        CompletableFuture<JsonObject> future = servers.gateway.sign(uuid, key.get("keyId").getAsInt(), "ZGF0YQ==",
                SignMechanism.SHA256_RSA_PKCS1, ContentType.TEXT_UTF8, "Transfer to an unknown account",
                SocketSignReq.RequestMode.REAL_TIME);

        SignManagerActivity screen = open(SignManagerActivity.class);
        click(shownRequest(screen).binding.rejectButton);
        // The SDK asks whether to cancel the request, on the same screen; the user says yes.
        newIntent(screen);
        SignRequestFragment question = shownRequest(screen);
        assertEquals(screen.getString(R.string.msau_warning_message_cancel_transaction),
                question.binding.messageView.getText().toString());
        // On the cancel question the sign button answers yes.
        click(question.binding.signButton);
        JsonObject reply = reply(future);
        assertFalse(reply.get("success").getAsBoolean());
        // The reply carries no signature, only success false and the USER_DECLINE code.
        assertEquals(ErrorCode.USER_DECLINE.getCodeValue(), reply.get("errorCode").getAsInt());
        waitFor("the sign screen closed", screen::isFinishing);
    }

    @Test
    public void anEmptyPinOnTheLastTryAsksForThePinAgain() {
        registerAndConnect();
        JsonObject key = generateKey();
        CompletableFuture<JsonObject> future = servers.gateway.sign(uuid, key.get("keyId").getAsInt(), "ZGF0YQ==",
                SignMechanism.SHA256_RSA_PKCS1, ContentType.TEXT_UTF8, "Pay the electricity bill",
                SocketSignReq.RequestMode.REAL_TIME);

        SignManagerActivity screen = open(SignManagerActivity.class);
        // Two wrong PINs leave one try; an empty PIN spends none, so each answer's alert leads back to the PIN.
        for (String pin : new String[] {"000000", "000000", ""}) {
            // Each round confirms a PIN, brings the alert with a new intent, acknowledges it with
            // the sign button, and brings the PIN back with another new intent. That is three
            // rounds with "000000", "000000" and "".
            confirm(shownRequest(screen), pin);
            newIntent(screen);
            click(shownRequest(screen).binding.signButton);
            newIntent(screen);
        }
        // The right PIN still signs after two wrong PINs and an empty one, which shows the empty
        // entry did not use up the last try.
        confirm(shownRequest(screen), PIN);
        JsonObject reply = reply(future);
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
    }

    @Test
    public void moreRequestsThanTheScreenShowsKeepTheirTimers() {
        registerAndConnect();
        JsonObject key = generateKey();
        SignManagerActivity screen = null;
        // The first request opens the sign screen. Each later one reaches that running screen as a
        // new intent.
        for (int i = 0; i < 15; i++) {
            servers.gateway.sign(uuid, key.get("keyId").getAsInt(), "ZGF0YQ==", SignMechanism.SHA256_RSA_PKCS1,
                    ContentType.TEXT_UTF8, "Instalment " + i, SocketSignReq.RequestMode.REAL_TIME);
            if (screen == null) {
                screen = open(SignManagerActivity.class);
            } else {
                newIntent(screen);
            }
        }
        // The recycler lays out fewer rows than the 15 requests, so some items are off screen.
        assertTrue(screen.binding.recyclerView.getChildCount() < 15);
        // The timers are redrawn each second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds of timer redraws the adapter still holds all 15 requests, so none were
        // lost while only the visible rows were redrawn.
        assertEquals(15, screen.adapter.getItemCount());
    }

    @Test
    public void aDelayedRequestIsPostponedToTheNewRequestsAndSignedFromThere() throws Exception {
        registerAndConnect();
        // The menu is open before the request comes, so the postponed request must reach the list
        // from there.
        KeshavarziMenuActivity menu = open(KeshavarziMenuActivity.class);
        JsonObject key = generateKey();
        String text = "Contract 43, to sign by tomorrow";
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        CompletableFuture<JsonObject> future = servers.gateway.sign(uuid, key.get("keyId").getAsInt(),
                Base64.getEncoder().encodeToString(data), SignMechanism.SHA256_RSA_PKCS1, ContentType.TEXT_UTF8, text,
                SocketSignReq.RequestMode.DELAYED);
        // In DELAYED mode the first reply comes at once with the postponed code and a messageId.
        // The real answer comes later through laterReply for that id.
        JsonObject postponed = reply(future);
        assertEquals(ErrorCode.USER_RECEIVED_REQUEST_BUT_POSTPONED_RESPONSE.getCodeValue(), postponed.get("errorCode").getAsInt());

        click(menu.binding.g);
        NewRequestsActivity inbox = open(NewRequestsActivity.class);
        // The screen re-reads its list updateRequestsWaitMillis (3 s) after asking the gateway for updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("the request listed", () -> inbox.binding.recyclerView.getChildCount() == 1);
        // The listed request is read back from the user repository's archive. Its row's second
        // value must be its datetime as a Shamsi date in Persian digits.
        SocketCommonReq listed = MSAU.getInstance().getUserManager().getUserRepo().listArchivedRequests().get(0).getSocketReq();
        assertEquals(TextUtils.getInstance().convertToPersianNum(TextUtils.getInstance().getShamsiDateString(new Date(listed.getDatetime()))),
                ((ArchivedRequestViewHolder) inbox.binding.recyclerView.getChildViewHolder(inbox.binding.recyclerView.getChildAt(0)))
                        .binding.secondRowValueTextView.getText().toString());
        // Pressing the row opens the sign screen for that archived request.
        click(inbox.binding.recyclerView.getChildAt(0));
        SignRequestFragment request = shownRequest(open(SignManagerActivity.class));
        assertEquals(text, request.binding.messageView.getText().toString());
        confirm(request, PIN);
        JsonObject reply = reply(servers.gateway.laterReply(postponed.get("messageId").getAsString()));
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        assertTrue(verifies(key, data, reply));
        // After signing, both the inbox's adapter and the archive must empty.
        waitFor("the request gone from the new requests", () -> inbox.adapter.getItemCount() == 0
                && MSAU.getInstance().getUserManager().getUserRepo().listArchivedRequests().isEmpty());
    }

    @Test
    public void signAMessageLocally() throws Exception {
        registerAndConnect();
        JsonObject key = generateKey();
        // The host's own request (e.g. one its server handed it), in the gateway's JSON.
        String text = "Consent to share the statement with Bank B";
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // The fields follow the gateway's sign request JSON. Enums are given by name, which is how
        // Gson maps them by default.
        JsonObject fields = new JsonObject();
        fields.addProperty("messageId", "local-1");
        fields.addProperty("messageType", "SIGN");
        fields.addProperty("uuid", uuid);
        fields.addProperty("timeout", 60);
        fields.addProperty("keyId", key.get("keyId").getAsInt());
        fields.addProperty("dtbs", Base64.getEncoder().encodeToString(data));
        fields.addProperty("dtbsContentType", "TEXT_UTF8");
        fields.addProperty("signMechanism", "SHA256_RSA_PKCS1");
        fields.addProperty("displayMessage", text);
        fields.addProperty("displayMessageContentType", "TEXT_UTF8");
        fields.addProperty("requestMode", "REAL_TIME");
        // The list must be thread-safe because waitFor reads it while the callback adds to it.
        List<SocketSignRes> results = new CopyOnWriteArrayList<>();
        host.msau.signMessageLocally(new Gson().fromJson(fields, SocketSignReq.class), results::add);

        SignRequestFragment request = shownRequest(open(SignManagerActivity.class));
        assertEquals(text, request.binding.messageView.getText().toString());
        confirm(request, PIN);
        waitFor("the signature", () -> !results.isEmpty());
        // The result is turned back into JSON so verifies can read its sign field.
        JsonObject reply = new Gson().toJsonTree(results.get(0)).getAsJsonObject();
        assertTrue(reply.toString(), results.get(0).isSuccess());
        assertTrue(verifies(key, data, reply));

        // The same callback hears of a refusal, with its code.
        fields.addProperty("messageId", "local-2");
        // The same fields with a new messageId make a second, separate request.
        host.msau.signMessageLocally(new Gson().fromJson(fields, SocketSignReq.class), results::add);
        SignManagerActivity screen = open(SignManagerActivity.class);
        click(shownRequest(screen).binding.rejectButton);
        newIntent(screen);
        click(shownRequest(screen).binding.signButton);
        // The refusal lands second, after the earlier success, as a SocketSignErrorRes.
        waitFor("the refusal", () -> results.size() == 2);
        assertFalse(results.get(1).isSuccess());
        assertEquals(ErrorCode.USER_DECLINE, ((SocketSignErrorRes) results.get(1)).getErrorCode());
    }
}
