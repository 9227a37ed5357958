/*
 * Runs the client side of certificate issuance and its payment steps against the RA server, and
 * reports outcomes through observer interfaces declared inside the class. Each public operation
 * builds a NetworkCommunicator and passes two numbered consumers to ThreadBridgeMsau.runAsync,
 * while the public static fetch, run and handle methods let outside code reach the private send
 * and process methods on a given instance. A result arrives as a plain Object: a Throwable, an
 * MsauPair of HTTP status and error body, or a response DTO, and each process method branches on
 * that type. HTTP errors go through translateRAError, which maps server error codes to
 * MSAUSDKException types and hands provider-related codes to translateRAServiceProviderError.
 * Waiting for an issued certificate combines a fixed-rate status check on a single-thread
 * scheduler with a web socket step observer, and uses instance fields that waitForIssueCert resets
 * each time it runs.
 */
package org.elvatro.mss.msau.sdk.core.user;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.encoding.Base64Utils;
import app.auth.AuthCallbackConsumer;
import app.auth.AuthFlowConsumer;
import app.auth.ServiceCallbackConsumer;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.keyStore.MssServiceOperationObserver;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.MsauPair;
import org.elvatro.mss.msau.sdk.core.util.ThreadBridgeMsau;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.core.util.validation.InputValidation;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.RA.BaseRAResponse;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RemoteIssueCertReq;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.ElvatroTicketUseDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyReqDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyResDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentItem;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentStatusDtoRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentUseTicketReq;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.payment.GeneralPaymentItem;
import org.elvatro.mss.msau.sdk.network.service.RAService;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

import static org.elvatro.mss.msau.sdk.context.StringKey.msau_issue_cert_created_status;
import static org.elvatro.mss.msau.sdk.context.StringKey.msau_issue_cert_csr_signed_status;
import static org.elvatro.mss.msau.sdk.context.StringKey.msau_issue_cert_imported_status;
import static org.elvatro.mss.msau.sdk.context.StringKey.msau_issue_cert_initial_status;
import static org.elvatro.mss.msau.sdk.context.StringKey.msau_issue_cert_key_gen_status;
import static org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType.*;
import static org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep.INITIAL;
import static org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode.RA_ISSUE_IN_PROGRESS;

/**
 * Holds the UserManager whose preference supplies the UUID, phone number and bearer token sent
 * with most RA requests here, and whose authenticator is checked before issuing.
 */
public class CertIssuer {

    final UserManager userManager;
    final String TAG = this.getClass().getName();
    final IssueCertObserver userManagerIssueCertObserver;
    /**
     * Timeout in seconds given to the NetworkCommunicator for payment status, issuance, buy and
     * ticket requests; the registration-office listing and the provider-error path build their
     * communicator without it.
     */
    private static final int RA_NETWORK_TIMEOUT_SECONDS = 45;

    public CertIssuer(UserManager userManager, IssueCertObserver userManagerIssueCertObserver) {
        this.userManager = userManager;
        this.userManagerIssueCertObserver = userManagerIssueCertObserver;
    }

    /**
     * Adds a callback for a consumed payment to the shared failure callback.
     */
    public interface ConsumePaymentObserver extends IBaseRAObserver {
        void onPaymentConsumed();
    }

    /**
     * Shared failure callback for every observer in this class. Most paths here pass null as the
     * second argument; processIssueCertResponse forwards a providers response carried in a result
     * pair, and notifyProfileError passes whatever providers response it was given.
     */
    public interface IBaseRAObserver {
        void onFailed(MSAUSDKException exception, RAServiceProvidersRes servicesRes);
    }

    /**
     * onPaymentRequired gets the total computed by processPaymentStatus together with the raw item
     * list, which may be null; onPaymentDone gets the transaction id to resume and the tracking
     * code from a paid response.
     */
    public interface PaymentStatusObserver extends IBaseRAObserver {
        void onPaymentRequired(long paymentAmount, List<PaymentItem> paymentItems);

        void onPaymentDone(String pendingOrderId, String paymentTrackingCode);
    }

    /**
     * Called by processTicketUseResponse once the server returns a ticket-use response.
     */
    public interface TicketUseObserver extends IBaseRAObserver {
        void onTicketCodeAccepted();
    }

    /**
     * Receives the order id and payment link taken from a PaymentBuyResDTO.
     */
    public interface PaymentBuyObserver extends IBaseRAObserver {
        void onPaymentLinkPrepared(Long orderId, String payLink);
    }
    /**
     * Receives the office list exactly as the response delivered it, after an unchecked cast.
     */
    public interface ListROObserver extends IBaseRAObserver {
        void onRegistrationOfficesProvided(List<RegistrationOfficeDtoRes> offices);
    }

    /**
     * onIssueCertStatusChanged receives a step together with its display text, as forwarded by
     * processIssueCertResponse from a result pair.
     */
    public interface IssueCertObserver extends IBaseRAObserver {
        boolean isProcessing();

        void onIssueCertStatusChanged(IssueCertInProgressStep step, String statusName);
    }

    /**
     * Static bridge into the private sendPaymentStatusRequest, so code that holds a CertIssuer can
     * start the request on it.
     */
    public static void fetchPaymentStatus(CertIssuer issuer, NetworkCommunicator rSocket, Consumer<Object> after) {
        issuer.sendPaymentStatusRequest(rSocket, after);
    }

    private void sendPaymentStatusRequest(NetworkCommunicator rSocket, Consumer<Object> after) {
        // Sends the UUID and bearer token from the preference; PaymentStatusListener hands the
        // outcome to after, and processPaymentStatus handles a Throwable, an MsauPair or a
        // PaymentStatusDtoRes.
        rSocket.executeServiceAsync(rSocket.createService(RAService.class).getPaymentStatus(getPreference().getUUID(), getPreference().getApiBearerToken()), new PaymentStatusListener(after));
    }

    public static void handlePaymentStatusResult(CertIssuer issuer, NetworkCommunicator rSocket, PaymentStatusObserver observer, Object responseObject) {
        issuer.processPaymentStatus(rSocket, observer, responseObject);
    }

    @SuppressWarnings("unchecked")
    private void processPaymentStatus(NetworkCommunicator rSocket, PaymentStatusObserver observer, Object responseObject) {
        // A Throwable means the call itself failed, so the communicator converts it; an MsauPair
        // carries an HTTP status and an error body for the status-based translateRAError.
        if (responseObject instanceof Throwable) {
            Throwable ex = (Throwable) responseObject;
            translateRAError(ex, rSocket, observer);
        } else if (responseObject instanceof MsauPair) {
            MsauPair<Integer, String> msauPair = (MsauPair<Integer, String>) responseObject;
            translateRAError(msauPair.first, msauPair.second, rSocket, getPreference().getApiBearerToken(), observer);
        } else {
            PaymentStatusDtoRes res = null;
            // Any other object type falls through without calling the observer.
            if (responseObject instanceof PaymentStatusDtoRes) {
                res = (PaymentStatusDtoRes) responseObject;
                if (res.isPaid()) {
                    observer.onPaymentDone(res.getToBeResumedTransactionId(), res.getPaymentTrackingCode());
                } else {
                    // The amount comes from the items when a list is present, otherwise from the
                    // response amount. Example: items valued 3000 and 2000 give 5000; a null list
                    // with amount 7000 gives 7000; an empty list gives 0 and ignores the response
                    // amount.
                    long value = 0;
                    if (res.getPaymentItems() == null) value = res.getPaymentAmount();
                    else {
                        for (PaymentItem item : res.getPaymentItems()) {
                            value += item.getValue();
                        }
                    }

                    observer.onPaymentRequired(value, res.getPaymentItems());
                }
            }
        }
    }


    /**
     * Validates first. On failure it reports to the given observer and returns null, which
     * issueCertForUser treats as the signal to stop. Otherwise it copies the form fields, plus the
     * phone number and UUID from the preference, into a new request.
     */
    private RemoteIssueCertReq createRemoteIssueCertReq(IssueCertInfo info, IssueCertObserver observer) {
        try {
            checkIssueCertInfo(info);
        } catch (MSAUSDKException ex) {
            observer.onFailed(ex, null);
            return null;
        }
        RemoteIssueCertReq req = new RemoteIssueCertReq();

        req.setNationalId(info.getNationalId());
        req.setPhoneNum(getPreference().getPhoneNum());
        // A single email becomes a one-element list; a null email stays null rather than becoming
        // an empty list.
        req.setEmails(info.getEmail() != null ? Arrays.asList(info.getEmail()) : null);
        req.setMssUserId(getPreference().getUUID());
        req.setFirstNameLatin(info.getFirstNameLatin());
        req.setLastNameLatin(info.getLastNameLatin());
        req.setCardSerialNum(info.getNationalCardSerial());
        req.setBirthYear(info.getBirthYear());
        req.setBirthMonth(info.getBirthMonth());
        req.setBirthDayOfMonth(info.getBirthDayOfMonth());
        req.setIssueTransactionId(info.getToBeResumedIssueTransactionId());
        req.setPaymentTrackingCode(info.getPaymentTrackingCode());
        req.setCaName(info.getCaName());
        req.setEkycTrackingCode(info.getEkycTrackingCode());
        // The signature image is stored Base64-encoded on the preference, not in the request.
        // saveUserPreference is not called here, unlike in savePhysicalSignature.
        if (info.getHumanSignatureBitmapImage() != null) {
            getPreference().setPhysicalSignatureBase64BmpImage(Base64Utils.encode(info.getHumanSignatureBitmapImage()));
        }
        return req;
    }

    private void sendIssueCertRequest(NetworkCommunicator rSocket, RemoteIssueCertReq req, IssueCertObserver observer, Consumer<Object> after) {
        // Besides the after consumer, which is cast to the raw Consumer type, the listener gets
        // this instance, the request and the observer.
        rSocket.executeServiceAsync(rSocket.createService(RAService.class).issueCert(req, getPreference().getApiBearerToken()), new IssueCertRequestListener(this, (Consumer) after, req, observer));
    }

    private void issueCert(RemoteIssueCertReq req, IssueCertObserver observer) {
        // Both consumers below receive this same communicator and observer.
        NetworkCommunicator rSocket = new NetworkCommunicator(NetworkCommunicator.MSAUServer.RA, RA_NETWORK_TIMEOUT_SECONDS);

        // the trailing number selects the action each consumer runs
        ThreadBridgeMsau.getInstance().
                runAsync(
                        new AuthFlowConsumer(this, rSocket, req, observer, 5),
                        new ServiceCallbackConsumer(this, observer, rSocket, 15)
                );
    }

    /**
     * Static bridges that let outside code send the issue request and route its result through
     * this instance.
     */
    public static void runIssueCert(CertIssuer issuer, NetworkCommunicator rSocket, RemoteIssueCertReq req, IssueCertObserver observer, Consumer<Object> after) {
        issuer.sendIssueCertRequest(rSocket, req, observer, after);
    }

    public static void handleIssueCertResult(CertIssuer issuer, IssueCertObserver observer, NetworkCommunicator communicator, Object responseObject) {
        issuer.processIssueCertResponse(observer, communicator, responseObject);
    }

    @SuppressWarnings("unchecked")
    private void processIssueCertResponse(IssueCertObserver observer, NetworkCommunicator rSocket, Object responseObject) {
        if (responseObject instanceof MsauPair) {
            MsauPair<?, ?> issueStatus = (MsauPair<?, ?>) responseObject;

            if (issueStatus.first instanceof MSAUSDKException) {
                MSAUSDKException ex = (MSAUSDKException) issueStatus.first;
                RAServiceProvidersRes servicesRes = (RAServiceProvidersRes) issueStatus.second;

                observer.onFailed(ex, servicesRes);
            } else if (issueStatus.first instanceof String && issueStatus.first.equals("onCallHttpError")) {
                MsauPair<Integer, String> faultObject = (MsauPair<Integer, String>) issueStatus.second;
                translateRAError(faultObject.first, faultObject.second, rSocket, getPreference().getApiBearerToken(), observer);
            } else if (issueStatus.first instanceof String && issueStatus.first.equals("onCallFailed")) {
                Throwable faultObject = (Throwable) issueStatus.second;
                translateRAError(faultObject, rSocket, observer);
            } else
                observer.onIssueCertStatusChanged((IssueCertInProgressStep) issueStatus.first, (String) issueStatus.second);
        }
    }


    /**
     * Static bridges that let outside code start the office listing and route its result through
     * this instance.
     */
    public static void handleRegistrationOfficesResult(CertIssuer issuer, ListROObserver observer, NetworkCommunicator communicator, Object o) {
        issuer.processRegistrationOffices(observer, communicator, o);
    }

    private void sendRegistrationOfficesRequest(NetworkCommunicator rSocket, Consumer<Object> after) {
        // Sends only the bearer token; ListResultListener passes the outcome to after.
        rSocket.executeServiceAsync(rSocket.createService(RAService.class).getInPersonRegistrationOffices(getPreference().getApiBearerToken()), new ListResultListener( after));
    }

    @SuppressWarnings("unchecked")
    private void processRegistrationOffices(ListROObserver observer, NetworkCommunicator rSocket, Object responseObject) {
        // Unlike the payment-status path, a Throwable here is not converted by the communicator;
        // the observer gets a general error with no providers response.
        if (responseObject instanceof Throwable) {
            observer.onFailed(new MSAUSDKException(GENRAL_ERROR), null);
        } else if (responseObject instanceof MsauPair) {
            MsauPair<Integer, String> msauPair = (MsauPair<Integer, String>) responseObject;

            translateRAError(msauPair.first, msauPair.second, rSocket, getPreference().getApiBearerToken(), observer);
        } else if (responseObject instanceof List<?>) {
            List<RegistrationOfficeDtoRes> offices = (List<RegistrationOfficeDtoRes>) responseObject;
            observer.onRegistrationOfficesProvided(offices);
        }
    }

    public static void fetchRegistrationOffices(CertIssuer issuer, NetworkCommunicator rSocket, Consumer<Object> after) {
        issuer.sendRegistrationOfficesRequest(rSocket, after);
    }

    /**
     * The buy request carries only the user UUID; the bearer token goes as a separate argument.
     */
    private void sendBuyRequest(NetworkCommunicator rSocket, Consumer<Object> after) {
        PaymentBuyReqDTO req = new PaymentBuyReqDTO();
        req.setMssUserId(getPreference().getUUID());
        rSocket.executeServiceAsync(rSocket.createService(RAService.class).requestToBuy(req, getPreference().getApiBearerToken()), new PaymentBuyListener(after));
    }

    /**
     * Static bridge that lets outside code start the buy request on a given instance.
     */
    public static void fetchBuyRequest(CertIssuer issuer, NetworkCommunicator rSocket, Consumer<Object> after) {
        issuer.sendBuyRequest(rSocket, after);
    }

    @SuppressWarnings("unchecked")
    public static void handleBuyResult(CertIssuer issuer, CertIssuer.PaymentBuyObserver observer, NetworkCommunicator communicator, Object responseObject) {
        issuer.processBuyResponse(observer, communicator, responseObject);
    }

    /**
     * A Throwable becomes a fixed buy error instead of a converted network error, an HTTP status
     * pair is translated, and a PaymentBuyResDTO yields the order id and payment link. Other types
     * are ignored.
     */
    private void processBuyResponse(CertIssuer.PaymentBuyObserver observer, NetworkCommunicator rSocket, Object responseObject) {

        if (responseObject instanceof Throwable) {
            observer.onFailed(new MSAUSDKException(RA_PAYMENT_BUY_ERROR), null);
        } else if (responseObject instanceof MsauPair) {
            MsauPair<Integer, String> msauPair = (MsauPair<Integer, String>) responseObject;

            translateRAError(msauPair.first, msauPair.second, rSocket, getPreference().getApiBearerToken(), observer);
        } else if (responseObject instanceof PaymentBuyResDTO) {
            PaymentBuyResDTO res = (PaymentBuyResDTO) responseObject;
            observer.onPaymentLinkPrepared(res.getOrderId(), res.getPaymentLink());
        }
    }

    /**
     * Static and independent of any preference: the caller supplies the token, and the call is
     * enqueued directly with ServiceProvidersCallback instead of going through
     * executeServiceAsync.
     */
    private static void sendServiceProvidersRequest(NetworkCommunicator rSocket, String authToken, Consumer<Object> after) {

        rSocket.createService(RAService.class).getServiceProviders(authToken).enqueue(new ServiceProvidersCallback((Consumer) after));
    }

    public static void fetchServiceProviders(NetworkCommunicator rSocket, String authToken, Consumer<Object> after) {
        sendServiceProvidersRequest(rSocket, authToken, after);
    }

    /**
     * Static bridge that reports a provider-related error code, with whatever providers result
     * came back.
     */
    public static void handleServiceProviderError(ErrorCode errorCode, IBaseRAObserver observer, Object responseObject) {
        processServiceProvidersResult(errorCode, observer, responseObject);
    }

    @SuppressWarnings("unchecked")
    private static void processServiceProvidersResult(ErrorCode errorCode, IBaseRAObserver observer, Object responseObject) {
        if (responseObject == null) {
            notifyProfileError(errorCode, observer, null);
        } else if (responseObject instanceof RAServiceProvidersRes) {
            RAServiceProvidersRes res = (RAServiceProvidersRes) responseObject;
            notifyProfileError(errorCode, observer, res);
        }
    }

    /**
     * Only the ticket code is set on the request; the bearer token is passed separately.
     */
    private void sendTicketUseRequest(String ticketCode, NetworkCommunicator rSocket, Consumer<Object> after) {
        PaymentUseTicketReq req = new PaymentUseTicketReq();

        req.setTicketCode(ticketCode);
        rSocket.executeServiceAsync(rSocket.createService(RAService.class).useTicket(req, getPreference().getApiBearerToken()), new TicketUseListener(after));
    }

    /**
     * Static bridges that let outside code send the ticket request and route its result through
     * this instance.
     */
    public static void runUseTicket(CertIssuer issuer, String ticketCode, NetworkCommunicator rSocket, Consumer<Object> after) {
        issuer.sendTicketUseRequest(ticketCode, rSocket, after);
    }

    @SuppressWarnings("unchecked")
    public static void handleTicketUseResult(CertIssuer issuer, NetworkCommunicator communicator, TicketUseObserver observer, Object responseObject) {
        issuer.processTicketUseResponse(communicator, observer, responseObject);
    }

    /**
     * Failures are handled the same way as for payment status: a Throwable is converted by the
     * communicator and a status pair is translated. An accepted ticket triggers
     * onTicketCodeAccepted without reading the response body; other types are ignored.
     */
    private void processTicketUseResponse(NetworkCommunicator rSocket, TicketUseObserver observer, Object responseObject) {
        if (responseObject instanceof Throwable) {
            Throwable faultObject = (Throwable) responseObject;
            translateRAError(faultObject, rSocket, observer);
            return;
        } else if (responseObject instanceof MsauPair) {
            MsauPair<Integer, String> msauPair = (MsauPair<Integer, String>) responseObject;
            translateRAError(msauPair.first, msauPair.second, rSocket, getPreference().getApiBearerToken(), observer);
            return;
        } else if (responseObject instanceof ElvatroTicketUseDTO) {
            observer.onTicketCodeAccepted(); /*handling service result*/
        }
    }

    /**
     * Picks the exception type from the server error code and puts the relevant provider name in
     * it. With no providers response, both names are empty and both can-be-resolved flags are
     * false, so the not-found codes map to PROFILE_NOT_FOUND. With a response, both provider
     * getters must return non-null, because both are read before the switch. Codes not listed
     * produce no callback.
     */
    private static void notifyProfileError(ErrorCode errorType, IBaseRAObserver observer, RAServiceProvidersRes servicesRes) {
        String KYCProviderName = servicesRes == null ? "" : servicesRes.getKycServiceProvider().getName();
        String simProviderName = servicesRes == null ? "" : servicesRes.getSimPossessionServiceProvider().getName();

        boolean canResolveKycError = servicesRes != null && servicesRes.getKycServiceProvider().isCanBeResolved();
        boolean canTResolveSimError = servicesRes != null && servicesRes.getSimPossessionServiceProvider().isCanBeResolved();

        // Example: RA_USER_PROFILE_NOT_FOUND with a KYC provider whose isCanBeResolved is true
        // gives PROFILE_NOT_FOUND_CAN_BE_RESOLVED, carrying the KYC provider name.
        switch (errorType) {
            case RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR:
                observer.onFailed(new MSAUSDKException(PROFILE_PROVIDER_SERVICE_NOT_AVAILABLE, KYCProviderName), servicesRes);
                break;
            case RA_PHONE_POSSESSION_PROFILE_PROVIDER_CONNECTION_ERROR:
                observer.onFailed(new MSAUSDKException(PROFILE_PROVIDER_SERVICE_NOT_AVAILABLE, simProviderName), servicesRes);
                break;
            case RA_USER_PROFILE_NOT_FOUND:
                if (canResolveKycError)
                    observer.onFailed(new MSAUSDKException(PROFILE_NOT_FOUND_CAN_BE_RESOLVED, KYCProviderName), servicesRes);
                else
                    observer.onFailed(new MSAUSDKException(PROFILE_NOT_FOUND, KYCProviderName), servicesRes);

                break;
            case RA_PHONE_POSSESSION_PROFILE_NOT_FOUND:
                if (canTResolveSimError)
                    observer.onFailed(new MSAUSDKException(PROFILE_NOT_FOUND_CAN_BE_RESOLVED, simProviderName), servicesRes);
                else
                    observer.onFailed(new MSAUSDKException(PROFILE_NOT_FOUND, simProviderName), servicesRes);
                break;
            case RA_CA_AUTHENTICATION_FAILED:
            case RA_CA_CONNECTION_PROBLEM:
                observer.onFailed(new MSAUSDKException(CA_SERVICE_PROVIDER_PROBLEM, simProviderName), servicesRes);
                break;
        }
    }

    /**
     * Throws on the first failing check, in this order: registration, login, national id, Latin
     * first name, Latin last name, email, birth date. The caller sees only the first problem, so
     * an unregistered user gets USER_NOT_REGISTERED even when the fields are also invalid.
     */
    public void checkIssueCertInfo(IssueCertInfo info) throws MSAUSDKException {
        if (!UserManager.getInstance().isUserRegistered()) {
            throw new MSAUSDKException(USER_NOT_REGISTERED);
        }

        if (!userManager.getAuthenticator().isUserLoggedIn()) {
            throw new MSAUSDKException(USER_NOT_AUTHENTICATED);
        }

        if (!InputValidation.isValidNationalId(info.getNationalId())) {
            throw new MSAUSDKException(NATIONAL_ID_NOT_VALID);
        }

        if (!InputValidation.isValidLatinName(info.getFirstNameLatin())) {
            throw new MSAUSDKException(LATIN_FIRST_NAME_NOT_VALID);
        }

        if (!InputValidation.isValidLatinName(info.getLastNameLatin())) {
            throw new MSAUSDKException(LATIN_LAST_NAME_NOT_VALID);
        }

        if (!InputValidation.isValidEmail(info.getEmail())) {
            throw new MSAUSDKException(EMAIL_NOT_VALID);
        }

        if (!InputValidation.isValidBirthDate(info.getBirthYear(), info.getBirthMonth(), info.getBirthDayOfMonth())) {
            throw new MSAUSDKException(BIRTH_DATE_NOT_VALID);
        }
    }

    /**
     * Runs the same first three checks as checkIssueCertInfo, without the name, email and birth
     * date checks.
     */
    public void checkEkycInfo(IssueCertInfo info) throws MSAUSDKException {
        if (!UserManager.getInstance().isUserRegistered()) {
            throw new MSAUSDKException(USER_NOT_REGISTERED);
        }

        if (!userManager.getAuthenticator().isUserLoggedIn()) {
            throw new MSAUSDKException(USER_NOT_AUTHENTICATED);
        }

        if (!InputValidation.isValidNationalId(info.getNationalId())) {
            throw new MSAUSDKException(NATIONAL_ID_NOT_VALID);
        }

    }

    /**
     * Preference reads in this class go through here, so each call sees the UserManager's
     * preference object as it is at that moment.
     */
    public UserPreference getPreference() {
        return this.userManager.getPreference();
    }

    /**
     * Null clears the stored signature; otherwise the bytes are stored Base64-encoded. In both
     * cases the preference is then saved through the UserManager.
     */
    public void savePhysicalSignature(byte[] signatureImageBytes) {
        if (signatureImageBytes != null) getPreference().setPhysicalSignatureBase64BmpImage(Base64Utils.encode(signatureImageBytes));
        else getPreference().setPhysicalSignatureBase64BmpImage(null);

        this.userManager.saveUserPreference();
    }

    /**
     * Returns at once; the result reaches the observer later, through the consumer pair run by
     * ThreadBridgeMsau.
     */
    public void checkPaymentStatus(PaymentStatusObserver observer) {
        NetworkCommunicator rSocket = new NetworkCommunicator(NetworkCommunicator.MSAUServer.RA, RA_NETWORK_TIMEOUT_SECONDS);

        // the trailing number selects the action each consumer runs
        ThreadBridgeMsau.getInstance().
                runAsync(new IssuerCommunicatorConsumer(this, rSocket, 0),
                        new ServiceCallbackConsumer(this, rSocket, observer, 14));
    }

    public void listInPersonRegistrationOffices(ListROObserver observer) {
        // This communicator is built without RA_NETWORK_TIMEOUT_SECONDS, unlike the other public
        // operations.
        NetworkCommunicator rSocket = new NetworkCommunicator(NetworkCommunicator.MSAUServer.RA);

        // the trailing number selects the action each consumer runs
        ThreadBridgeMsau.getInstance().
                runAsync(new IssuerCommunicatorConsumer(this, rSocket, 1),
                        new ServiceCallbackConsumer(this, observer, rSocket, 13));
    }

    public void requestBuy(PaymentBuyObserver observer) {
        NetworkCommunicator rSocket = new NetworkCommunicator(NetworkCommunicator.MSAUServer.RA, RA_NETWORK_TIMEOUT_SECONDS);

        // the trailing number selects the action each consumer runs
        ThreadBridgeMsau.getInstance().
                runAsync(
                        new IssuerCommunicatorConsumer(this, rSocket, 2),
                        new ServiceCallbackConsumer(this, observer, rSocket, 16));
    }

    /**
     * The ticket code goes to the first consumer and the observer to the second; both share one
     * communicator.
     */
    public void useTicket(String ticketCode, TicketUseObserver observer) {
        NetworkCommunicator rSocket = new NetworkCommunicator(NetworkCommunicator.MSAUServer.RA, RA_NETWORK_TIMEOUT_SECONDS);

        // the trailing number selects the action each consumer runs
        ThreadBridgeMsau.getInstance().
                runAsync(
                        new ServiceCallbackConsumer(this, ticketCode,
                                rSocket, 17),
                        new ServiceCallbackConsumer(this, rSocket, observer, 18));
    }

    /**
     * Transport failures carry no providers response, so the observer receives null as the second
     * argument.
     */
    public static void translateRAError(Throwable ex, NetworkCommunicator rSocket, IBaseRAObserver observer) {
        observer.onFailed(rSocket.convertNetworkThrowable(ex), null);
    }

    /**
     * Maps an RA error reply to an MSAUSDKException and reports it through an RAErrorTranslator
     * that wraps the observer. Only statuses from 400 to 599 have their body parsed as a
     * BaseRAResponse; any other status goes straight to the communicator's status-or-body
     * conversion.
     */
    public static void translateRAError(int statusCode, String errorBody, NetworkCommunicator rSocket, String authToken, IBaseRAObserver observer) {
        RAErrorTranslator translator = new RAErrorTranslator(errorBody, observer);

        if (statusCode >= 400 && statusCode < 600) {
            try {
                Gson gson = new Gson();
                BaseRAResponse raBaseErrorRes = gson.fromJson(errorBody, BaseRAResponse.class);

                // A code the enum does not know gives null. Example: status 503 with an unknown
                // code becomes INTERNAL_ERROR and then SERVER_INTERNAL_ERROR. Status 404 with an
                // unknown code uses the communicator's status conversion if that returns an
                // exception; otherwise it becomes RA_UNKNOWN_ERROR and again
                // SERVER_INTERNAL_ERROR.
                ErrorCode errorCode = ErrorCode.findByCodeValue(raBaseErrorRes.getErrorCode());

                if (errorCode == null) {
                    if (statusCode >= 500) errorCode = ErrorCode.INTERNAL_ERROR;
                    else {
                        MSAUSDKException networkEx = rSocket.convertHttpStatusCodeToException(statusCode);

                        errorCode = ErrorCode.RA_UNKNOWN_ERROR;

                        // Returning here keeps the switch below from reporting a second failure.
                        if (networkEx != null) {
                            translator.onFailed(networkEx, null);
                            return;
                        }

                    }
                }

                // Each case reports at most once, through the translator.
                switch (errorCode) {
                    case PAYMENT_TICKET_NOT_FOUND:
                        translator.onFailed(new MSAUSDKException(RA_PAYMENT_INVALID_TICKET_CODE), null);
                        break;
                    case RA_USER_WAS_DEAD:
                        translator.onFailed(new MSAUSDKException(USER_WAS_DEAD_ERROR), null);
                        break;
                    case RA_MISSING_PARAM:
                    case RA_WRONG_PARAM:
                        translator.onFailed(new MSAUSDKException(REQUEST_PARAMETER_ERROR), null);
                        break;
                    case RA_PHONE_POSSESSION_INVALID:
                        translator.onFailed(new MSAUSDKException(USER_PHONE_NUM_POSSESSION_ERRROR), null);
                        break;
                    case RA_EKYC_PROVIDER_CONNECTION_ERROR:
                        translator.onFailed(new MSAUSDKException(RA_INVALID_EKYC_PROVIDER_CONNECTION_PROBLEM), null);
                        break;
                    case RA_NO_ACTIVE_EKYC_FOUND:
                        translator.onFailed(new MSAUSDKException(RA_NO_ACTIVE_EKYC_FOUND), null);
                        break;
                    case RA_INVALID_EKYC_TRACKING_CODE:
                        translator.onFailed(new MSAUSDKException(RA_INVALID_EKYC_TRACKING_CODE_ERROR), null);
                        break;
                    case RA_EKYC_EXPIRED:
                        translator.onFailed(new MSAUSDKException(RA_EKYC_EXPIRED), null);
                        break;
                    case PAYMENT_VALUE_NOT_ENOUGH:
                        translator.onFailed(new MSAUSDKException(RA_PAYMENT_NOT_ENOUGH), null);
                        break;
                    case RA_PAYMENT_REQUIRED:
                        translator.onFailed(new MSAUSDKException(RA_PAYMENT_REQUIRED_ERROR), null);
                        break;
                    case RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE:
                        translator.onFailed(new MSAUSDKException(RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE), null);
                        break;
                    case RA_PAYMENT_PROVIDER_CONNECTION_ERROR:
                    case RA_PAYMENT_PROVIDER_REQUEST_FAILED:
                        translator.onFailed(new MSAUSDKException(RA_PAYMENT_PROVIDER_CONNECTION_ERROR), null);
                        break;
                    case RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR:
                    case RA_PHONE_POSSESSION_PROFILE_PROVIDER_CONNECTION_ERROR:
                    case RA_USER_PROFILE_NOT_FOUND:
                    case RA_PHONE_POSSESSION_PROFILE_NOT_FOUND:
                    case RA_CA_CONNECTION_PROBLEM:
                    case RA_CA_AUTHENTICATION_FAILED:
                        // Provider-related codes are not reported here. They are passed on with
                        // the auth token, and the translator is given as the observer so the later
                        // report still goes through it.
                        translateRAServiceProviderError(errorCode,
                                authToken, translator);
                        break;
                    case INTERNAL_ERROR:
                    case RA_UNKNOWN_ERROR:
                    case RA_INTERNAL_ERROR:
                        translator.onFailed(new MSAUSDKException(SERVER_INTERNAL_ERROR), null);
                        break;
                    default:
                        // Known codes with no mapping above fall back to the communicator's
                        // status-or-body conversion.
                        MSAUSDKException networkEx = rSocket.convertHttpStatusCodeOrBodyToException(statusCode, errorBody);
                        translator.onFailed(networkEx, null);
                }

            } catch (Exception ex) {
                MSAUSDKException networkEx = rSocket.convertHttpStatusCodeOrBodyToException(statusCode, errorBody);
                translator.onFailed(networkEx, null);
            }
        } else {
            MSAUSDKException ex = rSocket.convertHttpStatusCodeOrBodyToException(statusCode, errorBody);
            translator.onFailed(ex, null);
        }
    }

    /**
     * Builds a communicator without the RA timeout and runs two AuthCallbackConsumer instances:
     * one gets the communicator and token, the other the error code and observer.
     */
    private static void translateRAServiceProviderError(ErrorCode errorCode, String authToken, IBaseRAObserver baseRAObserver) {
        NetworkCommunicator rSocket = new NetworkCommunicator(NetworkCommunicator.MSAUServer.RA);

        // the middle number selects the action each consumer runs
        ThreadBridgeMsau.getInstance().
                runAsync(new AuthCallbackConsumer(rSocket, 5, authToken),
                        new AuthCallbackConsumer(errorCode , 6, baseRAObserver));
    }

    /**
     * Created anew by each waitForIssueCert and shut down by terminateCheckIssueCertScheduler.
     */
    ScheduledExecutorService checkIssueCertScheduler;
    /**
     * Step observer registered with WebSocketConnectionHandler for the current wait; each wait
     * replaces this reference.
     */
    MssServiceOperationObserver mssServiceOperationObserver;

    /**
     * Shared wait state. It is reset at the start of every waitForIssueCert, before the checker
     * and the step observer, both given this instance, are created.
     */
    int spendMillis = 0;
    IssueCertInProgressStep lastCertInProgressStep = null;
    boolean isIssueCertFailed = false;

    /**
     * PAYMENT_DONE and INITIAL share the initial-status text, and any step not listed returns an
     * empty string. A null step throws NullPointerException from the switch.
     */
    public static String getIssueCertStatusName(IssueCertInProgressStep step) {
        switch (step) {
            case PAYMENT_DONE:
            case INITIAL:
                return Factory.getInstance().createStringProducerInstance().getLocalString(msau_issue_cert_initial_status);
            case KEY_GENERATED:
                return Factory.getInstance().createStringProducerInstance().getLocalString(msau_issue_cert_key_gen_status);
            case CSR_SIGNED:
                return Factory.getInstance().createStringProducerInstance().getLocalString(msau_issue_cert_csr_signed_status);
            case CERT_CREATED:
                return Factory.getInstance().createStringProducerInstance().getLocalString(msau_issue_cert_created_status);
            case CERT_IMPORTED:
                return Factory.getInstance().createStringProducerInstance().getLocalString(msau_issue_cert_imported_status);
        }
        return "";
    }

    /**
     * Compares the numeric transaction error code with the code value of RA_ISSUE_IN_PROGRESS.
     */
    final boolean isIssueInProgress(IssueCertTransactionRes issueCertResponse) {
        return issueCertResponse.getTransactionErrorCode() == RA_ISSUE_IN_PROGRESS.getCodeValue();
    }

    /**
     * Any code other than OK counts, including the in-progress code, so a caller that needs to
     * tell in-progress from failure must test isIssueInProgress first.
     */
    final boolean isIssueFailed(IssueCertTransactionRes issueCertResponse) {
        return issueCertResponse.getTransactionErrorCode() != ErrorCode.OK.getCodeValue();
    }

    /**
     * Reports failure or timeout to the observer, then stops the scheduler. On failure, the
     * message names the step after the last one reached. Example: a last step with ordinal 2 names
     * the constant at ordinal 3; the final constant, or no step at all, gives an empty name.
     */
    final void terminateCheckIssueCertScheduler(boolean isFail, IssueCertInProgressStep lastCertInProgressStep, IssueCertObserver observer) {
        if (isFail) {
            String failStepName = "";
            if (lastCertInProgressStep != null) {
                // This guard keeps ordinal + 1 inside values() and so avoids an
                // ArrayIndexOutOfBoundsException for the final step.
                if (lastCertInProgressStep.ordinal() < IssueCertInProgressStep.values().length - 1) {
                    failStepName = getIssueCertStatusName(IssueCertInProgressStep.values()[lastCertInProgressStep.ordinal() + 1]);
                }
            }
            observer.onFailed(new MSAUSDKException(ISSUE_CERT_FAILED, failStepName), null);
        } else {
            observer.onFailed(new MSAUSDKException(ISSUE_CERT_TIMEOUT), null);
        }

        // shutdown lets a check that is already running finish but stops later runs; the null
        // check covers calls made before any wait started.
        if (checkIssueCertScheduler != null && !checkIssueCertScheduler.isShutdown())
            checkIssueCertScheduler.shutdown();
    }

    /**
     * Reads the polling interval and the total wait from the remote SDK config, seeds a result
     * holder, registers a web socket step observer, and then schedules the status checker.
     */
    final void waitForIssueCert(IssueCertObserver observer, final String issueTransactionId) {
        final int ISSUE_CERT_STATUS_INTERVAL_MILLIS = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getIssueCertStatusIntervalMillis();
        final int ISSUE_CERT_WAIT_MILLIS = ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getIssueCertWaitForMillis();

        spendMillis = 0;
        isIssueCertFailed = false;
        lastCertInProgressStep = null;
        final IssueCertResultHolder resultHolder = new IssueCertResultHolder();

        // The seed marks the transaction as INITIAL and in progress, so isIssueInProgress is true
        // for it until a real status replaces it.
        resultHolder.result = new IssueCertTransactionRes();
        resultHolder.result.setLastIssueCertInProgressStatus(INITIAL);
        resultHolder.result.setTransactionErrorCode(RA_ISSUE_IN_PROGRESS.getCodeValue());

        checkIssueCertScheduler = Executors.newSingleThreadScheduledExecutor();
        mssServiceOperationObserver = new IssueCertStepObserver(this, observer, issueTransactionId);
        WebSocketConnectionHandler.getInstance().addMssServiceActionObserver(mssServiceOperationObserver);
        Factory.getLogger().info(TAG, "issue cert started");

        // The first check runs one interval after the start, then once every interval. Example:
        // interval 2000 and wait 60000 give checks at 2 s, 4 s, 6 s and so on, and the checker
        // receives both values. A non-positive interval makes scheduleAtFixedRate throw
        // IllegalArgumentException.
        checkIssueCertScheduler.scheduleAtFixedRate(
                new IssueCertStatusChecker(this, ISSUE_CERT_WAIT_MILLIS, issueTransactionId, resultHolder, observer, ISSUE_CERT_STATUS_INTERVAL_MILLIS),
                ISSUE_CERT_STATUS_INTERVAL_MILLIS,
                ISSUE_CERT_STATUS_INTERVAL_MILLIS,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Validation failures reach the caller's observer directly, while issuance results go to an
     * IssueCertObserverFanOut built around this instance and that observer.
     */
    public void issueCertForUser(IssueCertInfo info, IssueCertObserver observer) {
        RemoteIssueCertReq req = createRemoteIssueCertReq(info, observer);
        if (req == null) return;
        issueCert(req, new IssueCertObserverFanOut(this, observer));
    }

    /**
     * Result callback that carries the payment history items, alongside the shared failure
     * callback.
     */
    public interface ConsumedPaymentStatusObserver extends IBaseRAObserver {
        void onResult(List<GeneralPaymentItem> remotePaymentHistoryItems);
    }
}
