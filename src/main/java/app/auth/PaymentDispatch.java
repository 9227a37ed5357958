/*
 * Holds a payment request until a consumer for its result arrives. The payment, communicator, app
 * id and mode are fixed at construction. accept then runs the request, passing its argument on as
 * the result Consumer.
 */
package app.auth;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.security.Payment;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

public final class PaymentDispatch implements Consumer {
    public final NetworkCommunicator communicator;
    public final String id;
    public final Payment payment;
    public final int mode;

    public PaymentDispatch(
            Payment payment, NetworkCommunicator communicator, String appId, int mode) {
        this.mode=mode;
        this.payment = payment;
        this.communicator = communicator;
        this.id = appId;

    }

    @Override
    public final void accept(Object okKey) {
        // Mode 0 runs the buy request, and every other value, for example 1 or -1, runs the
        // payment check. In both cases an argument that is not a Consumer throws
        // ClassCastException.
        switch (mode){
            case 0:
                Payment.executeRequestBuy(payment, communicator, id, (Consumer) okKey);
                return;
            default:
                Payment.executeCheckPayment(payment, communicator, id, (Consumer) okKey);
                return;
        }

    }

}
