/*
 * Checks the app hash that MSAU reports: the test gives the package one known signature, builds
 * MSAU, and recomputes the hash by hand for comparison.
 */
package org.elvatro.mss.msau.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import org.elvatro.EkycSessionHolder;
import org.elvatro.UiStyleConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app hash that the one-time-code SMS must carry for the SMS Retriever to pass it on. */
@RunWith(RobolectricTestRunner.class)
public class AppSignaturesTest {

    @Test
    public void appHashIsElevenCharactersOfPackageAndSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Signature signature = new Signature(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        // Robolectric's mutable package info is what the package manager answers with, so setting
        // signatures here is how MSAU sees this signature.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{signature};
        EkycSessionHolder holder = new EkycSessionHolder();
        holder.ekycSession = new UiStyleConfiguration();

        MSAU msau = new MSAU(app, holder);

        byte[] hash = MessageDigest.getInstance("SHA-256").digest(
                (app.getPackageName() + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
        // Worked: SHA-256 gives 32 bytes, the first 9 of those encode to exactly 12 Base64
        // characters with no padding, and the first 11 of those are kept.
        String expected = Base64.getEncoder().encodeToString(Arrays.copyOf(hash, 9)).substring(0, 11);
        assertEquals(Collections.singletonList(expected), msau.getAppSignatures());
    }
}
