package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.ConfirmSignatureOnPdfActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestFragment;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.junit.Test;

public class GatewaySignTest extends GatewayJobTest {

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
        String text = "Transfer 1,000,000 IRR to 6037-9911-2233-4455";
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        CompletableFuture<JsonObject> future = servers.gateway.sign(uuid, key.get("keyId").getAsInt(),
                Base64.getEncoder().encodeToString(data), SignMechanism.SHA256_RSA_PKCS1, ContentType.TEXT_UTF8, text,
                SocketSignReq.RequestMode.REAL_TIME);

        SignRequestFragment request = shownRequest(open(SignManagerActivity.class));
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
        String path = servers.dss.addDocument("Contract 42: the buyer pays 1,000,000 IRR");
        String dtbs = servers.dss.dataToBeSigned(path);
        CompletableFuture<JsonObject> future = servers.gateway.sign(uuid, key.get("keyId").getAsInt(), dtbs,
                SignMechanism.SHA256_RSA_PKCS1, ContentType.URL_LINK, path, SocketSignReq.RequestMode.REAL_TIME);

        SignManagerActivity screen = open(SignManagerActivity.class);
        SignRequestFragment request = shownRequest(screen);
        assertFalse(request.binding.signButton.isEnabled());
        click(request.binding.showDocumentButton);
        ConfirmSignatureOnPdfActivity document = open(ConfirmSignatureOnPdfActivity.class);
        click(document.binding.confirm);
        returnResult(document, screen);
        assertTrue(request.binding.signButton.isEnabled());
        confirm(request, PIN);
        JsonObject reply = reply(future);
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        assertTrue(verifies(key, Base64.getDecoder().decode(dtbs), reply));
    }
}
