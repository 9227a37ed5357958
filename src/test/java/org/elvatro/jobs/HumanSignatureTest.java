/*
 * Checks the handwritten-signature screen that the settings session opens. Confirming an empty pad
 * shows the empty-signature error. A drawn stroke is accepted, and the screen then finishes with
 * RESULT_OK and a success toast.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.elvatro.MsauFactory;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HumanSignatureTest extends JobTest {

    /** A stroke across the pad, as a finger draws it. */
    private static void draw(View pad) {
        // Every event shares the down time t. Twenty moves, 20 ms apart, step x by 10 px from 30
        // to 220 while y alternates between 55 and 40. The up comes at t + 500 at x 220.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        for (int i = 1; i <= 20; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 10, 40 + (i % 2) * 15, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 220, 40, 0));
        waitFor("drawing", () -> true);
    }

    @Test
    public void theHandwrittenSignatureIsDrawnAndSaved() {
        register();
        // The host enables the handwritten signature in the configuration it gave MSAU.
        ((MsauFactory) Factory.getInstance()).sessionHolder.finished = true;
        // The settings session starts with the host as caller, and its statuses go to host.report.
        host.msau.startSettingsSession(host, host::report);
        SettingsActivity settings = open(SettingsActivity.class);
        // The handwritten-signature button must be visible here, because the configuration that
        // enables it is in place.
        assertEquals(View.VISIBLE, settings.binding.humanSignatureButton.getVisibility());
        click(settings.binding.humanSignatureButton);

        HumanSignatureActivity signature = open(HumanSignatureActivity.class);
        click(signature.binding.confirm);
        // The empty pad is rejected before any stroke is drawn, with the empty-signature error.
        assertEquals(signature.getString(R.string.msau_error_message_issue_cert_empty_sign_error), errorShown());

        // A stroke longer than the configured minimum (humanSignatureMinLength) is accepted.
        draw(signature.binding.humanSignatureView);
        click(signature.binding.confirm);
        waitFor("signature saved", signature::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(signature).getResultCode());
        assertEquals(signature.getString(R.string.msau_change_signature_msau_successfully), ShadowToast.getTextOfLatestToast());
    }
}
