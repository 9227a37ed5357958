package org.elvatro.mss.msau.sdk.android.extra.ekyc;

/**
 * An eKYC (video identity check) provider the host registers for the SDK's issuance screens:
 * either an ICustomEkycProvider with its own activity or an IMssEmbeddedEkycProvider that uses the
 * SDK's recording screen.
 */
public interface IEkycProvider {
}
