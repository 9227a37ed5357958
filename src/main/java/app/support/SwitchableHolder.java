/*
 * General-purpose holder whose kind decides what owner and data hold. Each method casts them to
 * the types it needs, so a method only works on a holder built with the matching layout. Kind 6
 * keeps an owner and a list of key=value strings that toString prints. Kind 4 keeps two
 * synchronized weak maps of pending results and task sources, which notifyPendingResults fails. A
 * completion holder points at a kind 4 holder and drops its task source from that holder's map. A
 * socket holder forwards replies for its request to a connection handler.
 */
package app.support;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.elvatro.mss.msau.sdk.core.provider.MssServiceProvider;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;
import org.elvatro.mss.msau.sdk.network.socket.AbstractConnectionHandler;
import org.elvatro.mss.msau.sdk.network.socket.SocketCallback;

/**
 * 按 {@link #kind} 区分用途的通用持有者。
 */
public final class SwitchableHolder implements
        SocketCallback,
        OnCompleteListener {

    public final int kind;
    public Object owner;
    public Object data;

    /**
     * Only kind is set here; owner and data start null and must be assigned before any method that
     * casts them is called.
     */
    public SwitchableHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * This layout serves the socket callbacks (owner is the connection handler, data the request)
     * and onComplete (owner is a kind 4 holder, data its task source).
     */
    public SwitchableHolder(Object owner, int kind, Object data) {
        this.kind = kind;
        this.data = data;
        this.owner = owner;
    }

    /**
     * Kind 6 layout: addEntry appends to this list and toString uses the owner's class name as a
     * prefix.
     */
    public SwitchableHolder(Object owner) {
        this.kind = 6;
        this.owner = owner;
        this.data = new ArrayList<>();
    }

    public SwitchableHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7: {
                GoogleApiAvailability tagHolder = GoogleApiAvailability.getInstance();
                this.data = new SparseIntArray();
                this.owner = tagHolder;
                break;
            }

            // Kind 4 layout: data maps pending results to a flag and owner maps task sources to a
            // flag. Weak keys let entries vanish once nothing else refers to a key, and the
            // synchronized wrappers supply the locks notifyPendingResults takes.
            case 4: {
                this.data = Collections.synchronizedMap(new WeakHashMap<>());
                this.owner = Collections.synchronizedMap(new WeakHashMap<>());
                break;
            }

            // Every kind other than 4 and 7 gets an empty StringBuilder and no owner.
            default: {
                this.data = new StringBuilder();
                this.owner = null;
            }
        }
    }

    /**
     * Removing the finished task's source from the kind 4 holder's task map means a later
     * notifyPendingResults no longer tries to fail that task.
     */
    @Override
    public void onComplete(Task task) {
        TaskCompletionSource token = (TaskCompletionSource) this.data;
        SwitchableHolder holder = (SwitchableHolder) this.owner;
        ((Map) holder.owner).remove(token);
    }

    /**
     * String concatenation formats the pair, e.g. addEntry("size", 3) appends "size=3", and a null
     * entry gives "size=null".
     */
    public void addEntry(String key, Object entry) {
        String keyValue = key + "=" + entry;
        ArrayList entryList = (ArrayList) this.data;
        entryList.add(keyValue);
    }

    /**
     * Scans the attributes for the first one named id that has both a name and a value. It loads a
     * ConstraintSet from the parser, stores it in the owner SparseArray under the resolved id, and
     * returns, so each call stores at most one set. If there is no id attribute, nothing is
     * stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSet builder = new ConstraintSet();
        int N = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < N; i++) {
            String attrName = xmlResourceParser.getAttributeName(i);
            String attrValue = xmlResourceParser.getAttributeValue(i);
            if (attrName != null && attrValue != null) {
                if ("id".equals(attrName)) {
                    String name = attrValue;
                    int id = -1;
                    // A value such as "@+id/start" is cut after the first slash to "start", and
                    // that name is looked up as an id resource of this package.
                    if (name.contains("/")) {
                        name = name.substring(name.indexOf('/') + 1);
                        id = context.getResources().getIdentifier(name, "id", context.getPackageName());
                    }
                    // When there is no slash, the id is read as an integer after the first
                    // character, e.g. "x12" gives 12. Non-numeric text makes parseInt throw, and a
                    // value of one character only logs and keeps -1.
                    if (id == -1) {
                        if (attrValue.length() > 1) {
                            id = Integer.parseInt(attrValue.substring(1));
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id");
                        }
                    }
                    builder.load(context, xmlResourceParser);
                    ((SparseArray) this.owner).put(id, builder);
                    return;
                }
            }
        }

    }

    /**
     * 以给定状态结束挂起的结果和任务；若 {@code success} 为 false，则只处理值为 true 的项。
     */
    public void notifyPendingResults(boolean success, Status status) {
        Map<BasePendingResult, Boolean> pendingResultsSnapshot;
        // Each map is copied under its own lock, so the failure calls below run without holding
        // either lock and do not iterate a map that another thread is changing.
        synchronized ((Map) this.data) {
            pendingResultsSnapshot = new HashMap<>((Map<BasePendingResult, Boolean>) this.data);
        }
        Map<TaskCompletionSource, Boolean> pendingTasksSnapshot;
        synchronized ((Map) this.owner) {
            pendingTasksSnapshot = new HashMap<>((Map<TaskCompletionSource, Boolean>) this.owner);
        }
        for (Map.Entry<BasePendingResult, Boolean> entry :
                pendingResultsSnapshot.entrySet()) {
            if (success || entry.getValue()) {
                entry.getKey().forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry<TaskCompletionSource, Boolean> entry :
                pendingTasksSnapshot.entrySet()) {
            if (success || entry.getValue()) {
                // trySetException leaves a source that is already completed unchanged, so failing
                // a task more than once does no harm.
                entry.getKey().trySetException(new ApiException(status));
            }
        }
    }

    @Override
    public void error(ErrorCode errorCode, String errorMessage) {
        // The error response is built against the original request so that the handler can send it
        // as the reply to that request.
        SocketCommonReq request = (SocketCommonReq) this.data;
        SocketErrorRes error = MssServiceProvider.createSocketErrorRes(errorCode, errorMessage, request);
        ((AbstractConnectionHandler) this.owner).responseToServer(request, error);
    }

    @Override
    public void success(SocketCommonRes result) {
        ((AbstractConnectionHandler) this.owner).responseToServer((SocketCommonReq) this.data, result);
    }

    @Override
    public String toString() {
        // Only kind 6 gets a custom form. For example, an owner of class Foo with entries "a=1"
        // and "b=2" prints Foo{a=1, b=2}. Every other kind uses Object's default text.
        switch (kind) {
            default:
                return super.toString();

            case 6: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(owner.getClass().getSimpleName()).append('{');
                List<String> entries = (List<String>) data;
                int N = entries.size();
                for (int i = 0; i < N; i++) {
                    builder.append(entries.get(i));
                    if (i < N - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            }
        }
    }
}
