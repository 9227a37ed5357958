package org.elvatro.mss.msau.sdk.network.service;

import okhttp3.ResponseBody;

import org.elvatro.mss.msau.sdk.network.dto.dss.GetTbsDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit interface of the DSS wrapper. Both calls take the full URL (the wrapper's base URL
 * plus the path a sign request names).
 */
public interface DssWrapperService {

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * The reply is the new data to be signed, Base64.
     */
    @POST
    Call<String> getNewTbs(@Url String url, @Body GetTbsDto getTbsDto);
}
