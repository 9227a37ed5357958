/*
 * Declares the V2 RA endpoints as Retrofit calls relative to the service's base URL. Each method
 * returns an unexecuted Call, and the bearer argument becomes the Authorization header unchanged,
 * so it must hold the full header value.
 */
package org.elvatro.mss.msau.sdk.network.service;

import java.util.List;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RemoteIssueCertReq;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.ElvatroTicketUseDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyReqDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyResDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentStatusDtoRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentUseTicketReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the RA (V2): certificate issuance, its payment and the registration
 * offices. Every call carries the user's bearer token.
 */
public interface RAService {

    /**
     * Payment status is keyed by the user's uuid here, not by a payment tracking code as in V3.
     */
    @GET("payment/status/{uuid}")
    Call<PaymentStatusDtoRes> getPaymentStatus(@Path("uuid") String uuid, @Header("Authorization") String bearer);

    @POST("cert/issue")
    Call<IssueCertRes> issueCert(@Body RemoteIssueCertReq req, @Header("Authorization") String bearer);

    /**
     * Reads the state of one issuance transaction, named as a path segment, so the id is
     * URL-encoded.
     */
    @GET("cert/issue/status/{transactionId}")
    Call<IssueCertTransactionRes> getIssueCertStatus(@Path("transactionId") String transactionId, @Header("Authorization") String bearer);

    /**
     * The reply is a JSON array, read whole into a list.
     */
    @GET("registration-offices")
    Call<List<RegistrationOfficeDtoRes>> getInPersonRegistrationOffices(@Header("Authorization") String bearer);

    /**
     * No path parameter: what to buy travels in the request body.
     */
    @POST("payment/buy")
    Call<PaymentBuyResDTO> requestToBuy(@Body PaymentBuyReqDTO req, @Header("Authorization") String bearer);

    @POST("payment/ticket")
    Call<ElvatroTicketUseDTO> useTicket(@Body PaymentUseTicketReq req, @Header("Authorization") String bearer);

    @GET("service-providers")
    Call<RAServiceProvidersRes> getServiceProviders(@Header("Authorization") String bearer);
}
