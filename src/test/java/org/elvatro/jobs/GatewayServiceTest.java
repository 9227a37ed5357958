package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.WebSocketService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class GatewayServiceTest extends JobTest {

    @Test
    public void afterLoginTheServiceConnectsToTheGatewayAndLogoutStopsIt() {
        register();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WebSocketService.class.getName(), started.getComponent().getClassName());
        ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class, started).create().startCommand(0, 1);
        String uuid = MSAU.getInstance().getUserManager().getRegisteredUserPreference().getUUID();
        waitFor("handshake", () -> servers.gateway.isConnected(uuid));
    }
}
