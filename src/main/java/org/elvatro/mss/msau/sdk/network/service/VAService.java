/*
 * Declares the VA's one endpoint: posts a certificate validity request with the caller's
 * Authorization value and returns the unexecuted Call for its status reply.
 */
package org.elvatro.mss.msau.sdk.network.service;

import org.elvatro.mss.msau.sdk.network.dto.VA.CertValidityDtoReq;
import org.elvatro.mss.msau.sdk.network.dto.VA.CertValidityDtoRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit interface of the VA: certificate status.
 */
public interface VAService {

    @POST("cert/status")
    Call<CertValidityDtoRes> getCertStatus(@Body CertValidityDtoReq req, @Header("Authorization") String bearer);
}
