/*
 * Retrofit interface for the two RA eKYC endpoints. Both are POSTs under V1/{ekycServiceName}/;
 * the service name comes from the first argument and the key is sent as the Authorization header.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc.provider;

import okhttp3.RequestBody;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycResult;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaReq;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EkycRAService {
   @Headers("Content-Type: application/json")
   @POST("V1/{ekycServiceName}/captcha")
   Call<RAGetCaptchaRes> getCaptcha(@Path("ekycServiceName") String type, @Body RAGetCaptchaReq ekycRAGetCaptchaReq
           , @Header("Authorization") String key);

   /**
    * No JSON Content-Type header is fixed here; the media type comes from the RequestBody passed
    * in.
    */
   @POST("V1/{ekycServiceName}/match")
   Call<EkycResult> matchVideo(@Path("ekycServiceName") String type, @Body RequestBody mmicRegisterBySignedMsisdnReq
           , @Header("Authorization") String key);

}
