package app.dispatch2;

import activitystates.ActivityRecord;

import java.util.function.Predicate;

import org.elvatro.BaseSdkActivity;
import org.elvatro.ItemsAdapter;
import org.elvatro.IssueAction;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.payment.ElvatroPaymentActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerCallback;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestItem;

/**
 * Predicate chosen by kind. target must be a String for kinds 0 to 4 and a BaseSdkActivity for any
 * other kind. The tested value must be a SignRequestItem for 0 to 3, an IssueAction for 4, and an
 * ActivityRecord otherwise. A mismatch throws ClassCastException inside test.
 */
public final class SignRequestFilter implements Predicate {
    public final int kind;

    public final Object target;

    public SignRequestFilter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(final Object value) {
        switch (this.kind) {
            case 0:
                return SignManagerActivity.isRequestWithId((String) this.target, (SignRequestItem) value);
            case 1:
                return SignManagerActivity.isRequestWithId((String) this.target, (SignRequestItem) value);
            case 2:
                return SignManagerCallback.matchesRequestId((String) this.target, (SignRequestItem) value);
            case 3:
                return ItemsAdapter.hasId((String) this.target, (SignRequestItem) value);
            case 4:
                return ElvatroPaymentActivity.matchesPaymentType((String) this.target, (IssueAction) value);
            default:
                return ((BaseSdkActivity) this.target).matchesActivity((ActivityRecord) value);
        }
    }
}
