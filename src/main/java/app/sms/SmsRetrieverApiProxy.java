/*
 * Minimal IInterface around a remote binder for the SMS Retriever service; its only behavior is to
 * return that binder.
 */
package app.sms;

import android.os.IBinder;
import android.os.IInterface;

public final class SmsRetrieverApiProxy implements IInterface {
    public final IBinder remote;

    public SmsRetrieverApiProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
