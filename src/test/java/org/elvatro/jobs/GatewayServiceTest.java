/*
 * Checks the gateway service's lifetime across a login and a logout. After registerAndConnect the
 * service must run in the foreground with a notification. Logout must stop it, and once it is
 * destroyed the gateway server must see this user's connection close.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.WebSocketService;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GatewayServiceTest extends GatewayJobTest {

    @Test
    public void afterLoginTheServiceKeepsTheGatewayConnectionAndLogoutStopsIt() {
        // Logged in: the SDK started its service, which connected and passed the handshake.
        registerAndConnect();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        MSAU.getInstance().logout(host);
        // Robolectric records the stop request rather than running the service's shutdown, so the
        // test reads the recorded intent and destroys the service itself before waiting.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(WebSocketService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        waitFor("the gateway connection closed", () -> !servers.gateway.isConnected(uuid));
    }
}
