package org.elvatro;

/**
 * Base activity that owns a UserOperationRefresher, which calls refresh() when
 * a certificate is issued or a key is deleted.
 */
public abstract class ObservingActivity extends BaseSdkActivity {
    /**
     * Always 0, set once in the static block.
     */
    public static final int initialPhase;
    public final UserOperationRefresher userObserver = new UserOperationRefresher(this);

    static {
        initialPhase = 0;
    }

    public abstract void refresh();

    @Override
    public final void onResume() {
        super.onResume();
        BaseSdkActivity.showLoginExpiredDialog(this);
    }
}
