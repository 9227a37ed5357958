package smsremote;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.sms.SmsRetrieverApiClient;
import app.sms.SmsRetrieverApiProxy;
import app.sms.SmsRetrieverClient;
import app.sms.SmsRetrieverResultStub;

/**
 * The start-retriever call of {@link SmsRetrieverClient}: asks the connected service (transaction 1)
 * to start retrieving, with a result stub that completes the task.
 */
public final class SmsRetrieverRemoteCall implements RemoteCall<SmsRetrieverApiClient, TaskCompletionSource<Void>> {
    /**
     * The client is the one the call is made for; the call itself needs only the connected service.
     */
    public SmsRetrieverRemoteCall(SmsRetrieverClient client) {
    }

    @Override
    public final void accept(SmsRetrieverApiClient apiClient, TaskCompletionSource<Void> callback) throws RemoteException {
        SmsRetrieverApiProxy service = (SmsRetrieverApiProxy) apiClient.getService();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(apiClient.getServiceDescriptor());
            data.writeStrongBinder(new SmsRetrieverResultStub(callback));
            service.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
