/*
 * Builds one NetworkCommunicator for the AUTH server on the first get call and returns that same
 * instance on every later call.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.function.Supplier;

import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

public final class AuthCommunicatorSupplier implements Supplier {

    public NetworkCommunicator authCommunicator;

    @Override
    public final Object get() {
        if (this.authCommunicator == null) {
            this.authCommunicator =  new NetworkCommunicator(
                    NetworkCommunicator.MSAUServer.AUTH);
        }
        return this.authCommunicator;
    }
}
