/*
 * Enumerates the three issue actions, each bound to the single PaymentProvider instance that
 * handles its payment.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.SaftePayment;

public enum IssueAction {
    ISSUE_CERT(new PaymentStep()),
    CREDIT_ISSUE(new CreditIssuePayment()),
    SAFTE_ISSUE(new SaftePayment());

    public final PaymentProvider handler;

    IssueAction(PaymentProvider handler) {
        this.handler = handler;
    }
}
