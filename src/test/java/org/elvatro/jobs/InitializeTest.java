package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import org.elvatro.mss.msau.sdk.android.MsauInitializationStatus;
import org.junit.Test;

public class InitializeTest extends JobTest {

    @Test
    public void initializeFetchesTheRemoteConfiguration() {
        assertEquals(MsauInitializationStatus.INITIALIZED, startHost(false).statuses.get(0));
    }
}
