/*
 * Declares the Retrofit endpoints for the eKYC RA service: captcha retrieval, automatic provider
 * lookup, reset-PIN commitment status and video matching. Each method returns an unexecuted Call
 * that the caller runs synchronously or enqueues.
 */
package org.elvatro.mss.msau.sdk.network.service;

import okhttp3.RequestBody;

import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.KycResetPinRes;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAAutoEkycProvider;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaReq;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EkycRAService {

    /**
     * Both path segments come from the caller. The Authorization header value is sent exactly as
     * passed.
     */
    @POST("{ekycCaptchaVersion}/{ekycServiceName}/captcha")
    @Headers("Content-Type: application/json")
    Call<RAGetCaptchaRes> getCaptcha(@Path("ekycCaptchaVersion") String ekycCaptchaVersion, @Path("ekycServiceName") String ekycServiceName, @Body RAGetCaptchaReq model, @Header("Authorization") String bearer);

    @GET("V1/provider/auto")
    @Headers("Content-Type: application/json")
    Call<RAAutoEkycProvider> getAutoEkycProvider(@Header("Authorization") String bearer);


    /**
     * The single string argument fills the {mssUserId} path segment. No Authorization header is
     * attached.
     */
    @GET("V1/reset_pin/commitment/status/{mssUserId}")
    Call<KycResetPinRes> getResetPinCommitmentStatus(@Path("mssUserId") String ekycProvider);

    /**
     * Takes a prebuilt RequestBody with no fixed Content-Type header, so the body's own media type
     * decides the content type.
     */
    @POST("V1/{ekycServiceName}/match")
    Call<EkycResultDto> matchVideo(@Path("ekycServiceName") String ekycServiceName, @Body RequestBody model, @Header("Authorization") String bearer);
}
