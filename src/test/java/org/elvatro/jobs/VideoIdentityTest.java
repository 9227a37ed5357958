/*
 * Drives the certificate-issue identity step and the video match behind it. A registered, paid
 * user opens the first step, whose form checks the national ID, the card serial and the birth date
 * before the captcha is fetched and the video screen opens. The video screen's result is handed
 * back to the first step, and the match answer shows up there. An eKYC-only session runs the same
 * two screens and ends at the match.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.elvatro.BirthDateConfirmDialog;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCamera2Activity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoIdentityTest extends IssueJobTest {

    /**
     * Builds the common start: a registered user whose uuid the RA server marks as paid, an
     * issue-cert session started with null, and its first step opened.
     */
    private IssueCertInfoFirstStepActivity firstStep() {
        register();
        servers.ra.markPaid(uuid());
        startIssueCertSession(null);
        return open(IssueCertInfoFirstStepActivity.class);
    }

    @Test
    public void theFirstStepRefusesABadNationalIdCardSerialOrBirthDate() {
        IssueCertInfoFirstStepActivity first = firstStep();

        // The form refuses this national ID, and the field's error text must match exactly.
        enterIdentity(first, "1234567890", CARD_SERIAL, 1370, 5, 12);
        click(first.binding.confirmButton);
        assertEquals("کد ملی معتبر نیست", String.valueOf(first.binding.nationalCodeInputLayout.getError()));

        enterIdentity(first, NATIONAL_ID, "1A2345", 1370, 5, 12);
        click(first.binding.confirmButton);
        // Only the start of the serial error is checked, so the text after it may vary.
        assertTrue(String.valueOf(first.binding.nationalCardSerialInputLayout.getError()).startsWith("سریال کارت ملی معتبر نیست"));

        // Born in 1290: outside the years the form takes.
        enterIdentity(first, NATIONAL_ID, CARD_SERIAL, 1290, 5, 12);
        click(first.binding.confirmButton);
        assertEquals("سال تولد وارد شده معتبر نیست", String.valueOf(first.binding.birthDateInputLayout.getError()));
        // A refused date starts no activity: nothing is queued to start on the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Born in 1320: a valid date but an unusual age, which the user confirms first; then the
        // captcha is fetched and the video screen shows it.
        enterIdentity(first, NATIONAL_ID, CARD_SERIAL, 1320, 5, 12);
        click(first.binding.confirmButton);
        BirthDateConfirmDialog confirm = (BirthDateConfirmDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the entered date as year / month / day, with no zero padding.
        assertEquals("1320 / 5 / 12", String.valueOf(confirm.binding.birthDateText.getText()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(confirm.binding.confirmButton);
        VideoAuthCamera2Activity video = open(VideoAuthCamera2Activity.class);
        assertFalse(String.valueOf(video.binding.captchaTextView.getText()).isEmpty());
    }

    @Test
    public void aFailedMatchShowsItsError() throws Exception {
        IssueCertInfoFirstStepActivity first = firstStep();
        enterIdentity(first, NATIONAL_ID, CARD_SERIAL, 1370, 5, 12);
        click(first.binding.confirmButton);
        VideoAuthCamera2Activity video = open(VideoAuthCamera2Activity.class);
        // The camera wrote nothing the eKYC service can take as an MP4.
        record(video, new byte[0]);
        click(video.binding.confirmButton);
        // The video screen's result is passed back to the first step by hand; the toast with the
        // liveness error follows from that.
        returnResult(video, first);
        waitFor("the match answer", () -> EkycErrorType.LIVENESS_NOT_DETECTED.getErrorMessage().equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, first.ekycState);
        assertFalse(first.isFinishing());
    }

    @Test
    public void theEkycOnlySessionEndsWhenTheVideoMatches() throws Exception {
        register();
        servers.ra.markPaid(uuid());
        // Statuses that register and the earlier steps already recorded are counted here, so the
        // wait below looks only at what this session reports.
        int reported = host.statuses.size();
        host.msau.startEkycSession(host, new RegistrationInfo(HostActivity.PHONE_NUMBER, null), host::report);
        IssueCertInfoFirstStepActivity first = open(IssueCertInfoFirstStepActivity.class);
        // An eKYC-only session titles the first step with the image_authentication string.
        assertEquals(first.getString(R.string.image_authentication_msau), String.valueOf(first.binding.header.title.getText()));
        identityAndVideo(first);
        // The match ends the session; no second step follows.
        waitFor("session completed", () -> host.statuses.subList(reported, host.statuses.size()).contains(SessionStatus.SESSION_COMPLETED));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
