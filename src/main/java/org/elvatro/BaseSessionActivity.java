/*
 * Base for session screens that keep one DelayedRequestObserver for their whole life and remove it
 * from the socket handler's observers on destroy. startIssueCertFlow reads two flags from the
 * factory's eKYC session holder and then opens a method chooser, goes straight to in-person
 * authentication, or asks the cert issuer for the payment status. Subclasses supply refreshContent
 * and updateStatus. Every resume updates the status and runs refreshContent once if pendingRefresh
 * was set, and all four button handlers simply refresh.
 */
package org.elvatro;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;

public abstract class BaseSessionActivity extends BaseSdkActivity {

    public static final int DEFAULT_FLAG = 0;

    public final DelayedRequestObserver observer;
    public BaseSessionActivity() {
        // Created in the constructor so it exists before any lifecycle callback and the same
        // instance can be removed in onDestroy.
        this.observer = new DelayedRequestObserver(this);
    }

    public final void startIssueCertFlow(IssueCertMethodActivity.ProcessListener processListener) {
        processListener.hideProgress();

        // Factory.getInstance() must be an MsauFactory here, or the cast throws
        // ClassCastException.
        EkycSessionHolder sessionHolder = ((MsauFactory) Factory.getInstance()).sessionHolder;
        boolean isSessionEnabled = sessionHolder.enabled;
        boolean isSessionVisible = sessionHolder.visible;

        // The two flags pick the issuing path: method choice, in-person only, or a payment check first.
        if (isSessionEnabled && isSessionVisible) {
            final Intent intent = new Intent(this, IssueCertMethodActivity.class);
            startActivity(intent);
            processListener.showProgress();
            return;
        }
        if (isSessionEnabled && !isSessionVisible) {
            final Intent intent2 = new Intent(this, InPersonAuthenticationActivity.class);
            startActivity(intent2);
            processListener.showProgress();
            return;
        }
        // When both flags are false no branch runs, so the listener keeps the hidden state set on
        // the first line and nothing is started.
        if (!isSessionEnabled && isSessionVisible) {
            processListener.hideProgress();
            UserManager.getMSAUUserManagerInstance().getUserCertIssuer().checkPaymentStatus(new IssueCertObserver(this, processListener));
        }
    }

    public void onFirstButtonClick(View view) {
        refreshContent();
    }

    public void onSecondButtonClick(View view) {
        refreshContent();
    }

    public void onThirdButtonClick(View view) {
        refreshContent();
    }

    public void onFourthButtonClick(View view) {
        refreshContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebSocketConnectionHandler.getInstance().removeMssServiceActionObserver(observer);
    }

    @Override
    public final void onResume() {
        super.onResume();
        showLoginExpiredDialog(this);
        updateStatus();
        // Cleared before refreshContent is called, so one deferred request yields one refresh on
        // this resume.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshContent();
        }
    }

    public final void applyRoundedBackground(View view, int colorRes) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels, not dp, so the visible rounding varies with screen density;
        // colorRes is a color resource id resolved against this activity.
        gradientDrawable.setCornerRadius(22.0F);
        gradientDrawable.setColor(ContextCompat.getColor(this, colorRes));
        view.setBackground(gradientDrawable);
    }

    public boolean pendingRefresh;

    public abstract void refreshContent();

    public abstract void updateStatus();
}
