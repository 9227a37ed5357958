package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

/**
 * Pays with a ticket code.
 */
public class PaymentUseTicketReq {
    private String ticketCode;

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }
}
