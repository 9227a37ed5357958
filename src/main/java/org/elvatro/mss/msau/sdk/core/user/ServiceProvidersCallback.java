/*
 * Adapts a Retrofit callback to a single consumer of the response body, with null standing for
 * every outcome that yields no body.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ServiceProvidersCallback implements Callback<RAServiceProvidersRes> {
    public final Consumer<RAServiceProvidersRes> callback;

    public ServiceProvidersCallback(Consumer<RAServiceProvidersRes> callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call<RAServiceProvidersRes> call, Throwable t) {
        callback.accept(null);
    }

    @Override
    public final void onResponse(Call<RAServiceProvidersRes> call, Response<RAServiceProvidersRes> response) {
        // Retrofit's body() is null for non-2xx responses, so an HTTP error reaches the consumer
        // the same way a transport failure does.
        callback.accept(response.body());
    }
}
