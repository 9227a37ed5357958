/*
 * Holds a ticket request for a user until a result Consumer is passed to accept. Which request
 * runs depends on the mode, and the mode is chosen only by which constructor was used.
 */
package app.auth;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.security.Payment;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

public final class PaymentRequestDispatch implements Consumer {

    public final String ticketId;
    public final Payment payment;
    public final String userKey;
    public final NetworkCommunicator communicator;
    public final  int mode;
    /**
     * Putting ticketId before the communicator selects mode 0, the consumed-payment-status query.
     * Only the order of these arguments tells the two constructors apart.
     */
    public PaymentRequestDispatch(Payment p, String userKey,String ticketId, NetworkCommunicator nc) {
        this.ticketId=ticketId;
        this.mode=0;
        this.payment = p;
        this.userKey = userKey;
        this.communicator = nc;
    }
    /**
     * Putting the communicator before ticketId selects mode 1, ticket use.
     */
    public PaymentRequestDispatch(Payment p, String userKey,NetworkCommunicator nc,String ticketId) {
        this.ticketId=ticketId;
        this.mode=1;
        this.payment = p;
        this.userKey = userKey;
        this.communicator = nc;
    }


    @Override
    public final void accept(Object cb) {
        // The constructors only ever set mode to 0 or 1, so the default branch always means ticket
        // use.
        switch (mode){
            case 0:
                Payment.executeGetConsumedPaymentStatus(userKey,ticketId, (Consumer) cb,payment,communicator);
                return;

            default:
                Payment.executeUseTicket(userKey, ticketId, (Consumer) cb,payment,communicator);
                return;

        }


    }

}
