/*
 * Receives the SMS Retriever service's result over Binder and completes a TaskCompletionSource
 * with it. The constructor registers this object under the result-callback descriptor, so incoming
 * calls can be checked against that descriptor. onTransact reads a Status from transaction 1 and
 * turns it into either a result or an exception on the task.
 */
package app.sms;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SmsRetrieverResultStub extends Binder implements IInterface {
    public final TaskCompletionSource<Void> callback;

    public SmsRetrieverResultStub(TaskCompletionSource<Void> callback) {
        this.callback = callback;
        attachInterface(this, "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 go to Binder's own handler first. Lower codes must carry this
        // interface's descriptor, which enforceInterface checks before any data is read.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Only transaction 1 is handled. Any other code returns false, as does a high code that
        // the base handler declined.
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Status> creator = Status.CREATOR;
        // A leading int of 0 means no Status was written; any other value means a Status follows
        // in the parcel.
        Status status = (Status) (data.readInt() == 0 ? null : creator.createFromParcel(data));
        int dataAvail = data.dataAvail();
        // The parcel must be fully read. Leftover bytes lead to BadParcelableException below
        // instead of completing the task.
        if (dataAvail <= 0) {
            TaskCompletionSource<Void> resultCallback = this.callback;
            // A status code of zero or below completes the callback with null. Anything above it
            // fails the callback.
            if (status.getStatusCode() <= 0) {
                resultCallback.setResult(null);
                return true;
            }
            // A Status with a resolution becomes a resolvable exception; otherwise it becomes a
            // plain status exception.
            resultCallback.setException(status.getResolution() != null ? new ResolvableApiException(status) : new ApiException(status));
            return true;
        }
        throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
    }
}
