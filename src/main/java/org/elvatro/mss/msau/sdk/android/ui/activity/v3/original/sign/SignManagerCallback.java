/*
 * Connects a sign-request fragment to its SignManagerActivity. notifyResult hands the user's
 * choice to the listener stored for the request id in the activity's static listeners map, and
 * dismissRequestById removes the matching entry through the activity's removeRequest.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign;

import java.util.Objects;

import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;

public final class SignManagerCallback implements SignManagerActivity.AuthListener {
    public final SignManagerActivity activity;

    public SignManagerCallback(SignManagerActivity activity) {
        this.activity = activity;
    }

    public final void notifyResult(String rqId, DialogResult result) {
        // A request with no registered listener gets no result.
        IUIUtil.OnClickListener listener = SignManagerActivity.listeners.get(rqId);

        if (listener != null) {
            listener.onResult(result);
        }
    }

    public final void dismissRequestById(String rqId) {
        // Null or empty ids are ignored, and so is a destroyed activity, whose binding is null.
        if (null != rqId && !rqId.isEmpty()) {
            if (null != activity.binding && null != activity.adapter) {
                activity.adapter.items.stream().filter(rItem -> matchesRequestId(rqId, rItem)).findFirst().ifPresent(this::removeRequest);
            }
        }
    }

    public static boolean matchesRequestId(String rqId, SignRequestItem i) {
        return Objects.equals(i.getId(), rqId);
    }

    public final void removeRequest(SignRequestItem sListenerItem) {
        activity.removeRequest(sListenerItem);
    }
}
