/*
 * Checks getChallengeBase64 before and after registration, using refusal to turn each rejected
 * call into its exception type.
 */
package org.elvatro.mss.msau.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.elvatro.jobs.JobTest;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.junit.Test;

/** MSAU.getChallengeBase64: the msisdn the host's back end signs for registration by signed msisdn. */
public class ChallengeBase64Test extends JobTest {

    /**
     * Returns the type of the MSAUSDKException thrown; a call that returns normally fails the
     * test, and the return after fail is never reached.
     */
    private static MSAUExceptionType refusal(String msisdn) {
        try {
            MSAU.getInstance().getChallengeBase64(msisdn);
            fail("accepted " + msisdn);
            return null;
        } catch (MSAUSDKException e) {
            return e.getExceptionType();
        }
    }

    @Test
    public void theChallengeIsTheMsisdnInBase64OnlyBeforeRegistration() throws Exception {
        startHost(false);
        // The expected challenge ends in a newline, so callers get the line break as part of the
        // string.
        assertEquals("OTg5MTIxMjM0NTY3\n", host.msau.getChallengeBase64("989121234567"));
        // Only the 989xxxxxxxxx form is an msisdn.
        for (String notMsisdn : new String[]{"09121234567", "9121234567", "00989121234567", "98912123456", null}) {
            assertEquals(MSAUExceptionType.PHONE_NUM_NOT_VALID, refusal(notMsisdn));
        }
        register();
        // Once a user is registered, that check comes first: even "0912", which is no msisdn, is
        // refused as registered.
        assertEquals(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY, refusal("989121234567"));
        assertEquals(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY, refusal("0912"));
    }
}
