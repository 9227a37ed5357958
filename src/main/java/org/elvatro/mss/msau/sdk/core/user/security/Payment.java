/*
 * Client for the RA payment endpoints: checking a payment by tracking code, requesting a purchase
 * link, consuming an order, querying consumed items and redeeming a ticket code. Each public
 * method builds a fresh NetworkCommunicator and hands ThreadBridgeMsau.runAsync two lambdas. The
 * first runs a private send method, which issues the request with the current bearer token and a
 * Consumer. The second runs the matching handle method on the resulting object. Handlers branch on
 * whether that object is a Throwable, an MsauPair of code and body, or the expected response DTO,
 * and turn it into observer calls.
 */
package org.elvatro.mss.msau.sdk.core.user.security;

import app.auth.PaymentOrderItemCallback;
import app.auth.PaymentBuyCallback;
import app.auth.RaResponseCallback;
import app.auth.TicketUseCallback;

import java.util.List;
import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.BaseRAResponse;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.ElvatroTicketUseDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyReqDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyResDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentCheckConsumeReq;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentConsumeProcessingByOrderIdReq;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentOrderItemRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentUseTicketReq;
import org.elvatro.mss.msau.sdk.network.dto.payment.GeneralPaymentItem;
import org.elvatro.mss.msau.sdk.network.dto.payment.GeneralPaymentStatusDtoRes;
import org.elvatro.mss.msau.sdk.network.service.RAPaymentService;

public class Payment {
    /**
     * Timeout passed to every NetworkCommunicator built for payment calls.
     */
    private static final int RA_NETWORK_TIMEOUT_SECONDS = 45;
    private final UserManager userManager;

    /**
     * Observer for checkPayment. For a recognised status response, exactly one of the two methods
     * fires. Error results are passed to CertIssuer.translateRAError together with this observer.
     */
    public interface GeneralPaymentStatusObserver extends CertIssuer.IBaseRAObserver {
        void onPaymentDone(final Long orderId, final String toBeResumedTransactionId, final String paymentTrackingCode, final List<GeneralPaymentItem> paymentItemList);

        void onPaymentRequired(final long totalAmount, final List<GeneralPaymentItem> paymentItemList);
    }

    public Payment(final UserManager userManager) {
        this.userManager = userManager;
    }

    // Payment calls go to the V3 variant of the RA server's base URL.
    private NetworkCommunicator getNetworkCommunicator() {
        final NetworkCommunicator.MSAUServer raServer = NetworkCommunicator.MSAUServer.RA;
        // String.replace changes every "V2" in the base URL, and a URL without "V2" is used
        // unchanged. Because each call builds a new communicator, concurrent requests share no
        // communicator state.
        return new NetworkCommunicator(
                raServer.getBaseUrl().replace("V2", "V3"), raServer.getServerName(), RA_NETWORK_TIMEOUT_SECONDS, raServer.getTlsCerts(), raServer.isSslPinningEnabled(), raServer.isSslPinningBypassProtectionEnabled(), true);
    }

    public UserPreference getPreference() {
        return this.userManager.getPreference();
    }

    private void sendCheckPayment(NetworkCommunicator networkCommunicator, String paymentTrackingCode, Consumer callback) {
        // The bearer token is read from the preference when the request is sent, so a token
        // refreshed between calls is used by the next request.
        networkCommunicator.executeServiceAsync(networkCommunicator.createService(RAPaymentService.class).getPaymentStatus(paymentTrackingCode, getPreference().getApiBearerToken()), new ConsumerNetworkCallback(callback));
    }

    /**
     * A result of any type other than the three handled here produces no observer call.
     */
    private void handleCheckPaymentResult(final NetworkCommunicator networkCommunicator, final GeneralPaymentStatusObserver observer, Object result) {
        if (result instanceof Throwable) {
            CertIssuer.translateRAError((Throwable) result, networkCommunicator, observer);
        } else if (result instanceof MsauPair) {
            final MsauPair checkResultPair = (MsauPair) result;
            // The pair's first element is read as an integer code and its second as a string body.
            // If the first element is not an Integer, the cast throws ClassCastException.
            CertIssuer.translateRAError((int) checkResultPair.first, (String) checkResultPair.second, networkCommunicator, this.getPreference().getApiBearerToken(), observer);
        } else if (result instanceof GeneralPaymentStatusDtoRes) {
            final GeneralPaymentStatusDtoRes dto = (GeneralPaymentStatusDtoRes) result;
            // A tracking code means the payment is finished, so onPaymentDone fires even when
            // items are listed.
            if (dto.getPaymentTrackingCode() != null) {
                observer.onPaymentDone(dto.getOrderId(), dto.getToBeResumedTransactionId(), dto.getPaymentTrackingCode(), dto.getPaymentItems());
                return;
            }
            // With no tracking code and no items nothing is owed. This is also reported as done,
            // with the null tracking code passed through.
            if (dto.getPaymentItems() == null || dto.getPaymentItems().isEmpty()) {
                observer.onPaymentDone(dto.getOrderId(), dto.getToBeResumedTransactionId(), dto.getPaymentTrackingCode(), dto.getPaymentItems());
            } else {
                // Item amounts are summed into a long; for example, items of 1000 and 2500 give a
                // totalAmount of 3500, reported together with the same item list.
                long totalAmount = 0;
                for (GeneralPaymentItem i : dto.getPaymentItems()) {
                    totalAmount += i.getAmount();
                }
                observer.onPaymentRequired(totalAmount, dto.getPaymentItems());
            }
        }
    }

    private void sendConsumePayment(final Long orderId, final String gateway, final NetworkCommunicator networkCommunicator, final Consumer callback) {
        final PaymentConsumeProcessingByOrderIdReq req = new PaymentConsumeProcessingByOrderIdReq();
        req.setOrderId(orderId);
        // The gateway string is sent in the request's productId field.
        req.setProductId(gateway);
        networkCommunicator.executeServiceAsync(networkCommunicator.createService(RAPaymentService.class).consumePayment(req, getPreference().getApiBearerToken()), new RaResponseCallback(callback));
    }

    private void handleConsumePaymentResult(final CertIssuer.ConsumePaymentObserver observer, final NetworkCommunicator networkCommunicator, Object result) {
        if (result instanceof Throwable) {
            // A Throwable is not translated here: the observer gets RA_PAYMENT_BUY_ERROR with null
            // as the second argument. The check and ticket handlers, by contrast, pass the
            // Throwable to translateRAError.
            observer.onFailed(new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_BUY_ERROR), null);
        } else if (result instanceof MsauPair) {
            final MsauPair pair = (MsauPair) result;
            CertIssuer.translateRAError((int) pair.first, (String) pair.second, networkCommunicator, this.getPreference().getApiBearerToken(), observer);
        } else if (result instanceof BaseRAResponse) {
            // Any BaseRAResponse counts as consumed; its content is not examined.
            observer.onPaymentConsumed();
        }
    }

    private void sendConsumedPaymentStatus(final String mssUserId, final String productId, NetworkCommunicator networkCommunicator, Consumer callback) {
        final PaymentCheckConsumeReq req = new PaymentCheckConsumeReq();
        req.setMssUserId(mssUserId);
        req.setProductId(productId);
        networkCommunicator.executeServiceAsync(networkCommunicator.createService(RAPaymentService.class).getConsumedPaymentStatus(req, getPreference().getApiBearerToken()), new PaymentOrderItemCallback(callback));
    }

    private void handleConsumedPaymentStatusResult(CertIssuer.ConsumedPaymentStatusObserver observer, NetworkCommunicator networkCommunicator, Object result) {
        if (result instanceof Throwable) {
            observer.onFailed(new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_BUY_ERROR), null);
        } else if (result instanceof MsauPair) {
            final MsauPair pair = (MsauPair) result;
            CertIssuer.translateRAError((int) pair.first, (String) pair.second, networkCommunicator, this.getPreference().getApiBearerToken(), observer);
        } else if (result instanceof PaymentOrderItemRes) {
            final PaymentOrderItemRes res = (PaymentOrderItemRes) result;
            // Only the payment item list is forwarded to the observer.
            observer.onResult(res.getPaymentItems());
        }
    }

    private void sendRequestBuy(NetworkCommunicator networkCommunicator, String productId, Consumer callback) {
        final PaymentBuyReqDTO req = new PaymentBuyReqDTO();
        // The buyer is identified by the UUID stored in the preference rather than by a parameter;
        // productId is passed separately to requestToBuy.
        req.setMssUserId(getPreference().getUUID());
        networkCommunicator.executeServiceAsync(networkCommunicator.
                createService(RAPaymentService.class).
                requestToBuy(productId, req, getPreference().getApiBearerToken()), new PaymentBuyCallback(callback));
    }

    private void handleRequestBuyResult(CertIssuer.PaymentBuyObserver observer, final NetworkCommunicator networkCommunicator, Object result) {
        if (result instanceof Throwable) {
            observer.onFailed(new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_BUY_ERROR), null);
        } else if (result instanceof MsauPair) {
            MsauPair pair = (MsauPair) result;
            CertIssuer.translateRAError((int) pair.first, (String) pair.second, networkCommunicator, this.getPreference().getApiBearerToken(), observer);
        } else if (result instanceof PaymentBuyResDTO) {
            final PaymentBuyResDTO res = (PaymentBuyResDTO) result;
            // The order id and the payment link from the response are handed to the observer
            // together.
            observer.onPaymentLinkPrepared(res.getOrderId(), res.getPaymentLink());
        }
    }

    private void sendUseTicket(final String ticketCode, NetworkCommunicator networkCommunicator, String trackingCode, Consumer callback) {
        final PaymentUseTicketReq req = new PaymentUseTicketReq();
        // The request body carries only the ticket code; the tracking code is a separate argument
        // to useTicket.
        req.setTicketCode(ticketCode);
        networkCommunicator.executeServiceAsync(networkCommunicator.createService(RAPaymentService.class).useTicket(trackingCode, req, getPreference().getApiBearerToken()), new TicketUseCallback(callback));
    }

    private void handleUseTicketResult(final NetworkCommunicator networkCommunicator, final CertIssuer.TicketUseObserver observer, Object result) {
        if (result instanceof Throwable) {
            CertIssuer.translateRAError((Throwable) result, networkCommunicator, observer);
        } else if (result instanceof MsauPair) {
            final MsauPair pair = (MsauPair) result;
            CertIssuer.translateRAError((int) pair.first, (String) pair.second, networkCommunicator, this.getPreference().getApiBearerToken(), observer);
        } else if (result instanceof ElvatroTicketUseDTO) {
            // Any ElvatroTicketUseDTO counts as accepted; its fields are not read.
            observer.onTicketCodeAccepted();
        }
    }

    public void checkPayment(final String trackingCode, final GeneralPaymentStatusObserver observer) {
        final NetworkCommunicator networkCommunicator = getNetworkCommunicator();
        // Both lambdas capture the same communicator, so error translation uses the settings of
        // the request that produced the result.
        ThreadBridgeMsau.getInstance().runAsync(callback -> sendCheckPayment(networkCommunicator, trackingCode, callback), result -> handleCheckPaymentResult(networkCommunicator, observer, result));
    }

    public void consumePayment(final Long orderId, final String gateway, final CertIssuer.ConsumePaymentObserver observer) {
        final NetworkCommunicator networkCommunicator = getNetworkCommunicator();
        ThreadBridgeMsau.getInstance().runAsync(callback -> sendConsumePayment(orderId, gateway, networkCommunicator, callback), result -> handleConsumePaymentResult(observer, networkCommunicator, result));
    }

    public void getConsumedPaymentStatus(final String mssUserId, final String productId, final CertIssuer.ConsumedPaymentStatusObserver observer) {
        final NetworkCommunicator networkCommunicator = getNetworkCommunicator();
        ThreadBridgeMsau.getInstance().runAsync(callback -> sendConsumedPaymentStatus(mssUserId, productId, networkCommunicator, callback), result -> handleConsumedPaymentStatusResult(observer, networkCommunicator, result));
    }

    public void requestBuy(final String productId, final CertIssuer.PaymentBuyObserver observer) {
        final NetworkCommunicator networkCommunicator = getNetworkCommunicator();
        ThreadBridgeMsau.getInstance().runAsync(callback -> sendRequestBuy(networkCommunicator, productId, callback), result -> handleRequestBuyResult(observer, networkCommunicator, result));
    }

    public void useTicket(final String trackingCode, final String ticketCode, final CertIssuer.TicketUseObserver observer) {
        final NetworkCommunicator networkCommunicator = getNetworkCommunicator();
        ThreadBridgeMsau.getInstance().runAsync(callback -> sendUseTicket(ticketCode, networkCommunicator, trackingCode, callback), result -> handleUseTicketResult(networkCommunicator, observer, result));
    }

    // Entry points of the merged callback classes in app.auth (PaymentDispatch,
    // PaymentRequestDispatch, AuthFlowConsumer, ServiceCallbackConsumer).
    public static void executeCheckPayment(Payment payment, NetworkCommunicator networkCommunicator, String trackingCode, Consumer callback) {
        // Each static method forwards its arguments unchanged to the matching private send or
        // handle method, so other classes can run the same steps that runAsync runs here.
        payment.sendCheckPayment(networkCommunicator, trackingCode, callback);
    }

    public static void onCheckPaymentResponse(Payment payment, NetworkCommunicator networkCommunicator, GeneralPaymentStatusObserver observer, Object result) {
        payment.handleCheckPaymentResult(networkCommunicator, observer, result);
    }

    public static void executeConsumePayment(Payment payment, Long orderId, String gateway, NetworkCommunicator networkCommunicator, Consumer callback) {
        payment.sendConsumePayment(orderId, gateway, networkCommunicator, callback);
    }

    public static void onConsumePaymentResponse(Payment payment, CertIssuer.ConsumePaymentObserver observer, NetworkCommunicator networkCommunicator, Object result) {
        payment.handleConsumePaymentResult(observer, networkCommunicator, result);
    }

    /**
     * The parameter order differs between these static methods: here, and in executeUseTicket, the
     * callback comes before the Payment instance. Callers must follow each signature exactly.
     */
    public static void executeGetConsumedPaymentStatus(String mssUserId, String productId, Consumer callback, Payment payment, NetworkCommunicator networkCommunicator) {
        payment.sendConsumedPaymentStatus(mssUserId, productId, networkCommunicator, callback);
    }

    public static void onGetConsumedPaymentStatusResponse(Payment payment, CertIssuer.ConsumedPaymentStatusObserver observer, NetworkCommunicator networkCommunicator, Object result) {
        payment.handleConsumedPaymentStatusResult(observer, networkCommunicator, result);
    }

    public static void executeRequestBuy(Payment payment, NetworkCommunicator networkCommunicator, String productId, Consumer callback) {
        payment.sendRequestBuy(networkCommunicator, productId, callback);
    }

    public static void onRequestBuyResponse(Payment payment, CertIssuer.PaymentBuyObserver observer, NetworkCommunicator networkCommunicator, Object result) {
        payment.handleRequestBuyResult(observer, networkCommunicator, result);
    }

    public static void executeUseTicket(String ticketCode, String trackingCode, Consumer callback, Payment payment, NetworkCommunicator networkCommunicator) {
        payment.sendUseTicket(ticketCode, networkCommunicator, trackingCode, callback);
    }

    public static void onUseTicketResponse(Payment payment, NetworkCommunicator networkCommunicator, CertIssuer.TicketUseObserver observer, Object result) {
        payment.handleUseTicketResult(networkCommunicator, observer, result);
    }
}
