package org.elvatro.mss.msau.sdk.network.service;

import okhttp3.ResponseBody;

import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit interface of the key archive, which keeps the server half of split private keys.
 */
public interface KArchService {

    /**
     * The reply carries the id the archive gave the new entry.
     */
    @POST("entry")
    Call<CertKeyDto> addEntry(@Header("Authorization") String bearer, @Body CertKeyDto certKeyDto);

    @GET("entry/{id}")
    Call<CertKeyDto> getEntry(@Header("Authorization") String bearer, @Path("id") long id);

    @PUT("entry")
    Call<CertKeyDto> updateEntry(@Header("Authorization") String bearer, @Body CertKeyDto certKeyDto);

    @DELETE("entry/{id}")
    Call<ResponseBody> deleteEntry(@Header("Authorization") String bearer, @Path("id") String id);
}
