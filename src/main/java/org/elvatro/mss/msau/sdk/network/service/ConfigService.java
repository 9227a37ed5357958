package org.elvatro.mss.msau.sdk.network.service;

import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit interface of the configuration host. path is relative to the configuration base URL.
 */
public interface ConfigService {

    @GET
    Call<RemoteConfiguration> getConfiguration(@Url String path);
}
