package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.data;

/**
 * Result of a payment provider's useTicket: the ticket code was accepted, or it failed.
 */
public interface TicketObserver {
    void onTicketCodeAccepted();

    void onFailed(Exception exception);
}
