/*
 * Runs the payment step of certificate issuing end to end against the test servers, through the
 * SDK's payment screens. The first test leaves the app for the bank's payment link and comes back
 * through a failed-payment deep link while the RA is unreachable. It then gets past payment only
 * with a gift ticket that the RA server knows. The second test sends a bare payment deep link and
 * expects the product payment screen, showing the failure toast and its own price. Both tests rely
 * on register() first, and the first also on issueFromMenu() to reach the payment screen.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.ElvatroPaymentActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PaymentGateTest extends IssueJobTest {

    @Test
    public void anUnpaidUserIsSentToPaymentWhereOnlyATicketOfTheTestPays() {
        register();
        issueFromMenu();
        PaymentActivity payment = open(PaymentActivity.class);
        // The connect button's label is the formatted amount string for 1,000,000 rial, so this
        // pins the issuing price the RA server quotes.
        assertEquals(payment.getString(R.string.msau_payment_amount_rial, 1_000_000L), text(payment.binding.connectToTheBank));

        // The bank's page opens; nothing is paid by that alone.
        click(payment.binding.connectToTheBank);
        // Polls with peekNextStartedActivity, which leaves the intent queued, so
        // getNextStartedActivity below can still take it and check its URL.
        waitFor("the payment link", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("/RA/pay/"));
        // The bank sends the user back from a failed payment while the RA can't be reached.
        servers.ra.down = true;
        // A second PaymentActivity is built from the bank's return deep link. With the RA down,
        // handling the FAILED status must end in an error rather than a crash or a silent pass.
        Robolectric.buildActivity(PaymentActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("msau://payment?status=FAILED&transactionId=7&paymentTrackingCode=8"))).setup();
        errorShown();
        // Brought back up so the ticket checks below reach the RA.
        servers.ra.down = false;

        assertEquals(View.VISIBLE, payment.binding.ticketLinearLayout.getVisibility());
        // An empty ticket is refused with the invalid-ticket message. Only this case has its text
        // pinned.
        type(payment.binding.ticketEditText, "");
        click(payment.binding.applyTicketButton);
        assertEquals(payment.getString(R.string.msau_error_message_ra_payment_invalid_ticket_code), errorShown());
        // A code the RA has never seen must also fail, but only the fact that an error is shown is
        // checked.
        type(payment.binding.ticketEditText, "GIFT-UNKNOWN");
        click(payment.binding.applyTicketButton);
        errorShown();

        // The ticket must exist on the RA server before it is typed, or it fails like the unknown
        // one.
        servers.ra.createTicket("GIFT-2026");
        type(payment.binding.ticketEditText, "GIFT-2026");
        click(payment.binding.applyTicketButton);
        // Reaching the first identity-information step is the proof that the ticket paid.
        open(IssueCertInfoFirstStepActivity.class);
    }

    @Test
    public void theProductPaymentScreenIsUnpaidByDefault() {
        register();
        // The bank sends the user back to the app without a payment.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("msau://payment?paymentType=CREDIT_ISSUE"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The deep link carries a paymentType but no status. setPackage keeps the intent addressed
        // to this app.
        Robolectric.buildActivity(PaymentActivity.class, back).setup();
        ElvatroPaymentActivity product = open(ElvatroPaymentActivity.class);
        // The payment screen reports the missing payment as a failure toast before handing over to
        // the product screen.
        assertEquals(product.getString(R.string.msau_payment_failed_error_message), ShadowToast.getTextOfLatestToast());
        // The price is awaited rather than asserted at once. The product price is 500,000 rial,
        // half the issuing amount checked in the first test.
        waitFor("the price", () -> text(product.binding.connectToTheBank)
                .equals(product.getString(R.string.msau_payment_amount_rial, 500_000L)));
    }
}
