/*
 * Starts the host twice, first with the configuration server down and then up. The first start
 * reports a CONFIGURATION_NOT_AVAILABLE exception and the second reports INITIALIZED, so a failed
 * first fetch does not block a later initialization.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import org.elvatro.mss.msau.sdk.android.MsauInitializationStatus;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.junit.Test;

/** Runs in a process of its own (pom.xml, first-start), as at an app's first start. */
public class InitializeTest extends JobTest {

    @Test
    public void initializeFetchesTheRemoteConfigurationOnceItsHostIsReachable() {
        servers.config.down = true;
        // statuses.get(0) is the first status the host reported for that start.
        MSAUSDKException failed = (MSAUSDKException) startHost(false).statuses.get(0);
        assertEquals(MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE, failed.getExceptionType());

        servers.config.down = false;
        assertEquals(MsauInitializationStatus.INITIALIZED, startHost(false).statuses.get(0));
    }
}
