package org.elvatro.mss.msau.sdk.network.service;

import org.elvatro.mss.msau.sdk.model.guide.MssAppGuideResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit interface of the guide file on the configuration host. path is relative to the
 * configuration base URL.
 */
public interface GuideService {

    @GET
    Call<MssAppGuideResult> getFrequentlyAskedQuestions(@Url String path);
}
