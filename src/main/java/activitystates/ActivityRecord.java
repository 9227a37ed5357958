package activitystates;

import android.util.Pair;

/**
 * A started SDK screen as BaseSdkActivity lists it: first is the screen's hashCode, second whether
 * it is started.
 */
public final class ActivityRecord extends Pair<Integer, Boolean> {

    public ActivityRecord(int hash, boolean started) {
        super(hash, started);
    }
}
