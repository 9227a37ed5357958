package org.elvatro.mss.msau.sdk.model.guide;

/**
 * The frequently asked questions file guide.json, read with Gson: a list of titled groups.
 */
public class MssAppGuideResult {

    private MssAppGuide[] mssAppGuide;

    public MssAppGuide[] getMssAppGuide() {
        return mssAppGuide;
    }
}
