/*
 * Covers the three ways a logged-in session ends: an explicit logout, expiry of the API token, and
 * a logout forced by the gateway over the socket. Each test first calls loggedIn(), which
 * registers, opens the menu, connects the socket service and points user-status reports at the
 * host. serviceStopped then checks how Android was asked to stop the service. It destroys the
 * service through its controller and waits for the gateway to see the socket close.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.elvatro.SessionState;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.WebSocketService;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.MsauDialogActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The three ways a logged-in session ends, as the host sees them. */
public class SessionEndTest extends JobTest {

    /**
     * The menu opened by loggedIn(). The tests wait for it to finish as a sign the session is
     * over.
     */
    private KeshavarziMenuActivity menu;
    /**
     * The controller of the running socket service, used to check how it was stopped and to
     * destroy it.
     */
    private ServiceController<WebSocketService> service;

    /** A registered user on the main menu, the gateway service running and connected. */
    private void loggedIn() {
        register();
        menu = open(KeshavarziMenuActivity.class);
        service = connect();
        // Registered after connecting, so the host's status list records the logout states that
        // follow.
        host.msau.setUserStatusObserver(host::report);
    }

    /** Android stops the service as the SDK asked (stopService, or stopSelf from the service). */
    private void serviceStopped(boolean bySelf) {
        if (bySelf) {
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        } else {
            // Takes the stop request from the application's queue of stopped services, which must
            // name the socket service.
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            assertEquals(WebSocketService.class.getName(), stopped.getComponent().getClassName());
        }
        // The controller drives the destroy step here. Only after it is the gateway socket
        // expected to close, which is observed from the server side.
        service.destroy();
        waitFor("the gateway socket closed", () -> !servers.gateway.isConnected(uuid()));
    }

    @Test
    public void logout() {
        loggedIn();
        // An explicit logout stops the service with stopService, so serviceStopped checks the
        // stopped-service queue.
        MSAU.getInstance().logout(host);
        assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
        waitFor("the menu closed", menu::isFinishing);
        serviceStopped(false);
    }

    @Test
    public void theLoginExpiresAfterTheApiTokenSeconds() {
        loggedIn();
        // One second short of the token's lifetime, the user is still logged in. Two more seconds
        // put the clock one second past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(servers.auth.apiTokenSeconds - 1));
        assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
        assertTrue(host.statuses.contains(SessionState.LOGGED_OUT));
        // The user turns the phone before answering.
        MsauDialogActivity expired = rotate(openDriven(MsauDialogActivity.class));
        assertEquals(expired.getString(R.string.login_expired_please_log_in_again_msau), expired.binding.textView.getText().toString());
        click(expired.binding.confirm);
        // Confirming the dialog reports LOGIN_TIMEOUT as the host's last status.
        assertEquals(SessionStatus.LOGIN_TIMEOUT, host.lastStatus());
        waitFor("the menu closed", menu::isFinishing);
        // Here the service stops itself, unlike the logout case.
        serviceStopped(true);
    }

    @Test
    public void theGatewayForcesALogout() {
        loggedIn();
        // The gateway pushes FORCE_LOGOUT with an empty body, and the SDK must acknowledge it with
        // success before the host sees LOGGED_OUT.
        JsonObject reply = reply(servers.gateway.send(uuid(), SocketMessageType.FORCE_LOGOUT, new JsonObject()));
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        waitFor("logged out", () -> host.statuses.contains(SessionState.LOGGED_OUT));
    }
}
