package org.elvatro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.provider.AutoRAEkycProvider;

/**
 * Holds the eKYC session state along with a fixed provider list.
 */
public final class EkycSessionHolder implements Serializable {
    public UiStyleConfiguration ekycSession;

    public boolean finished = false;
    public boolean failed = false;
    public boolean enabled = true;
    public boolean visible = true;
    /**
     * When set, AndroidUIUtil.showFile opens documents in an external viewer through a content URI
     * instead of the in-app PDF screen.
     */
    public boolean useContentUri = false;

    public final List providers;

    public EkycSessionHolder() {
        // Exactly one provider is listed.
        List providers = new ArrayList<>(Arrays.asList(new AutoRAEkycProvider()));

        // The list is read-only, so add or remove throws UnsupportedOperationException.
        this.providers = Collections.unmodifiableList(providers);
    }
}
