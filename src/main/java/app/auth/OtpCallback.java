/*
 * Turns the three outcomes of an OTP network call into values for one Consumer. Failures and HTTP
 * errors both become MSAUSDKException values made by the same NetworkCommunicator. A success
 * yields the OTP validity in minutes as an Integer, so the consumer must check the runtime type of
 * what it gets.
 */
package app.auth;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpResultDto;

public final class OtpCallback implements NetworkCommunicator.NetworkCallListener {
    public final NetworkCommunicator communicator;
    public final Consumer          callback;

    public OtpCallback(NetworkCommunicator nc, Consumer cb) {
        this.callback     = cb;
        this.communicator = nc;
    }



    @Override
    public final void onCallFailed(Throwable throwable) {
        final MSAUSDKException converted = communicator.convertNetworkThrowable(throwable);
        callback.accept(converted);
    }

    @Override
    public final void onCallHttpError(int statusCode, String body) {
        MSAUSDKException exception = communicator.convertHttpStatusCodeOrBodyToException(statusCode, body);
        callback.accept(exception);
    }

    @Override
    public final void onCallSuccessful(Object result) {
        // The result is cast without a check, so a result that is not a MsauOtpResultDto throws
        // ClassCastException before the consumer is called.
        final Integer converted = ((MsauOtpResultDto) result).getValidityMinutes();
        callback.accept(converted);
    }
}
