package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

/**
 * Reply to a ticket use.
 */
public class ElvatroTicketUseDTO {
}
