package org.elvatro.mss.msau.sdk.android;

/**
 * The class MSAU.getInstance() names when no MSAU instance was built yet.
 */
public final class MsauBuilder {
}
