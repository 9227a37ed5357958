package org.elvatro.mss.msau.sdk.model.crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's key store specs, persisted as JSON through FileIO.
 */
public class LocalSpecs {

    private final List<KeyStoreSpec> keyStoreSpecs = new ArrayList<>();

    public LocalSpecs() {
    }

    /**
     * The list itself; callers add entries to it.
     */
    public List<KeyStoreSpec> getKeyStoreSpecs() {
        return keyStoreSpecs;
    }
}
