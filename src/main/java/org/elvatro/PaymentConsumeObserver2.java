/*
 * Wraps a PaymentStatusObserver so that a completed payment is consumed before anything else
 * happens. Failures and payment-required calls go straight to the delegate. onPaymentDone instead
 * calls consumePayment with the payment time and the stored token, handing over a
 * PaymentConsumeObserver that carries this wrapper and the payment details.
 */
package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.PaymentStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data.SaftePayment;

public final class PaymentConsumeObserver2 implements PaymentStatusObserver {
  public final PaymentStatusObserver delegate;
  public final SaftePayment payment;
  public final String token;

  @Override
  public final void onFailed(Exception ex) {
    this.delegate.onFailed(ex);
  }

  @Override
  public final void onPaymentDone(Long time, String amount, String refNumber, List details) {
    this.payment
        .consumePayment(
            time,
            this.token,
            new PaymentConsumeObserver(this, time, amount, refNumber, details));
  }

  @Override
  public final void onPaymentRequired(long amount, List details) {
    this.delegate.onPaymentRequired(amount, details);
  }

  public PaymentConsumeObserver2(SaftePayment payment, String token, PaymentStatusObserver delegate) {
    this.payment = payment;
    this.token = token;
    this.delegate = delegate;
  }
}
