package org.elvatro.mss.msau.sdk.model.crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * What is known about the key types one key store supports, kept in the local specs file.
 */
public class KeyStoreSpec {

    private final String name;
    private final List<KeySpec> keySpecs = new ArrayList<>();

    public KeyStoreSpec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The list itself; callers add and update entries in it.
     */
    public List<KeySpec> getKeySpecs() {
        return keySpecs;
    }
}
