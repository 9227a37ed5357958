package listeners;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.introduce.IntroduceActivity;

/**
 * Start button of the introduction screen. The kind names the flow: 3 login, 2 issue the first
 * certificate, 1 delete the account, 0 login before deleting. MSAU opens the introduction over the
 * login screen of that session, and the session's observer continues the named flow once the login
 * completes, so every kind starts its flow by closing the introduction.
 */
public final class IntroduceClickListener implements View.OnClickListener {
    public final IntroduceActivity activity;
    public final int kind;

    public IntroduceClickListener(IntroduceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
