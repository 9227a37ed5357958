package androidx.media3.ui;

import org.elvatro.ArchivedRequestAdapter;
import org.elvatro.BaseSdkActivity;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

/**
 * Not a media3 class: the app's merged Runnable under this name. The kind picks the target: 1
 * paints the screen's status bar light (BaseSdkActivity), any other kind sends an archived request
 * again (ArchivedRequest).
 */
public final class w_2 implements Runnable {
    public final int kind;
    public final Object target;

    public w_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((BaseSdkActivity) target).setLightStatusBar();
                return;
            default:
                ArchivedRequestAdapter.sendRequest((ArchivedRequest) target);
        }
    }
}
