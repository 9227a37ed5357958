/*
 * Declares the auth server's endpoints as Retrofit calls relative to the service's base URL. Only
 * resetPin and changePincode send a user bearer token, and getJWTToken sends the client's own
 * credentials; the nonce, registration and OTP calls carry no Authorization header at this layer.
 */
package org.elvatro.mss.msau.sdk.network.service;

import okhttp3.ResponseBody;

import org.elvatro.mss.msau.sdk.network.dto.auth.MsauCheckOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauCheckOtpResDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpResultDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpSendReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauRegistrationDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauResetPinDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauUserDTO;
import org.elvatro.mss.msau.sdk.network.dto.auth.NonceDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the auth server: tokens, nonces, OTPs, registration and pincode changes.
 */
public interface UserAuthService {

    /**
     * OAuth2 password grant. clientAuth is the client's "Basic ..." header value; the body is the
     * token JSON, read as a JwtEnvelop by the caller.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<ResponseBody> getJWTToken(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password, @Header("Authorization") String clientAuth);

    /**
     * Fetches a nonce for a uuid with no credentials.
     */
    @GET("auth/nonce/{uuid}")
    Call<NonceDto> getNonce(@Path("uuid") String uuid);

    @POST("auth/register")
    Call<MsauUserDTO> register(@Body MsauRegistrationDto registrationDto);

    /**
     * Posts the same DTO type as register, to a separate path.
     */
    @POST("auth/register/nonce-sign")
    Call<MsauUserDTO> registerByNonceSign(@Body MsauRegistrationDto registrationDto);

    /**
     * The OTP send, authentication-OTP and check calls take only a JSON body, no header.
     */
    @POST("auth/otp")
    Call<MsauOtpResultDto> receiveOtp(@Body MsauOtpSendReqDto otpSendReqDto);

    @POST("auth/otp/authentication")
    Call<MsauOtpResultDto> receiveOtpForAuthentication(@Body MsauOtpReqDto otpReqDto);

    @POST("auth/otp/check")
    Call<MsauCheckOtpResDto> checkOtp(@Body MsauCheckOtpReqDto checkOtpReqDto);

    /**
     * Here the body comes before the header; Retrofit binds by annotation, so argument order only
     * matters to callers.
     */
    @POST("auth/reset-pin")
    Call<String> resetPin(@Body MsauResetPinDto resetPinDto, @Header("Authorization") String bearer);

    /**
     * The reply is taken as a raw ResponseBody, so the caller reads or closes it itself.
     */
    @POST("auth/change-pincode")
    Call<ResponseBody> changePincode(@Header("Authorization") String bearer, @Body MsauUserDTO msauUserDTO);
}
