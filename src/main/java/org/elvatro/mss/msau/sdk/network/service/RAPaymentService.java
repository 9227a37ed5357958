/*
 * Declares the RA's V3 payment endpoints as Retrofit calls relative to the service's base URL;
 * each method only builds a Call, which the caller executes or enqueues. Path values are inserted
 * URL-encoded, and the bearer argument is sent verbatim as the Authorization header.
 */
package org.elvatro.mss.msau.sdk.network.service;

import org.elvatro.mss.msau.sdk.network.dto.RA.BaseRAResponse;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.ElvatroTicketUseDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyReqDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyResDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentCheckConsumeReq;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentConsumeProcessingByOrderIdReq;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentOrderItemRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentUseTicketReq;
import org.elvatro.mss.msau.sdk.network.dto.payment.GeneralPaymentStatusDtoRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the RA's V3 payment API. Every call carries the user's bearer token.
 */
public interface RAPaymentService {

    /**
     * Looks up a payment by its tracking code, where the V2 RAService looks it up by user uuid.
     */
    @GET("payment/status/{paymentTrackingCode}")
    Call<GeneralPaymentStatusDtoRes> getPaymentStatus(@Path("paymentTrackingCode") String paymentTrackingCode, @Header("Authorization") String bearer);

    @POST("payment/consume")
    Call<BaseRAResponse> consumePayment(@Body PaymentConsumeProcessingByOrderIdReq req, @Header("Authorization") String bearer);

    @POST("payment/consume/status")
    Call<PaymentOrderItemRes> getConsumedPaymentStatus(@Body PaymentCheckConsumeReq req, @Header("Authorization") String bearer);

    /**
     * Here the product id is a path segment; the V2 purchase has none.
     */
    @POST("payment/buy/{productId}")
    Call<PaymentBuyResDTO> requestToBuy(@Path("productId") String productId, @Body PaymentBuyReqDTO req, @Header("Authorization") String bearer);

    /**
     * The ticket's tracking code is likewise a path segment here.
     */
    @POST("payment/ticket/{trackingCode}")
    Call<ElvatroTicketUseDTO> useTicket(@Path("trackingCode") String trackingCode, @Body PaymentUseTicketReq req, @Header("Authorization") String bearer);
}
