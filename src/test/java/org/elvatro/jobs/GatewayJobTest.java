package org.elvatro.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.WebSocketService;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestFragment;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Jobs that arrive from the gateway: a registered user whose phone keeps the gateway connection. */
public abstract class GatewayJobTest extends JobTest {

    protected String uuid;
    protected String phoneNum;
    protected ServiceController<WebSocketService> service;

    /** Registers and logs in; Android then creates the service the SDK started, which connects. */
    protected void registerAndConnect() {
        register();
        service = connect();
        IUserPreference user = MSAU.getInstance().getUserManager().getRegisteredUserPreference();
        uuid = user.getUUID();
        phoneNum = user.getPhoneNum();
    }

    /** The request the SDK shows on its sign screen. */
    protected static SignRequestFragment shownRequest(SignManagerActivity screen) {
        waitFor("request shown", () -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        return (SignRequestFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /** The sign screen is singleTop: the SDK's next start of it reaches the open one as a new intent. */
    protected static void newIntent(SignManagerActivity screen) {
        Intent[] started = new Intent[1];
        waitFor("the sign screen started again", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && started[0].getComponent().getClassName().equals(SignManagerActivity.class.getName());
        });
        screen.onNewIntent(started[0]);
        waitFor("new intent", () -> true);
    }

    /** Enters the PIN on the shown request and confirms it. */
    protected static void confirm(SignRequestFragment request, String pin) {
        type(request.binding.pinCodeEdit, pin);
        click(request.binding.signButton);
    }

    /**
     * A key pair the gateway asks for, then the certificate request it has signed with the new key,
     * as the RA does when issuing: the PIN entered for the key covers that one signature, which
     * comes back without a screen. Returns the key's reply.
     */
    protected JsonObject generateKey() {
        CompletableFuture<JsonObject> future = servers.gateway.generateKeyPair(uuid, phoneNum, KeyType.RSA_2048, "new key");
        confirm(shownRequest(open(SignManagerActivity.class)), PIN);
        JsonObject key = reply(future);
        assertTrue(key.toString(), key.get("success").getAsBoolean());
        JsonObject csr = reply(servers.gateway.sign(uuid, key.get("keyId").getAsInt(), "Q1NS", SignMechanism.SHA256_RSA_PKCS1,
                ContentType.TEXT_UTF8, "certificate request", SocketSignReq.RequestMode.REAL_TIME));
        assertTrue(csr.toString(), csr.get("success").getAsBoolean());
        return key;
    }
}
