/*
 * Base activity for SDK screens that shares broadcast-driven closing, status bar styling,
 * close-on-click handlers and session teardown. onCreate checks that the SDK and its factory are
 * available and finishes if they are not. It then registers finishReceiver for the
 * "finish_activity" action, which terminateSession and navigateToMenu broadcast inside this app's
 * package to reach every instance that registered it. onStart and onStop add and remove an
 * ActivityRecord keyed by hashCode in the shared static activeActivities list, so the list tracks
 * screens between start and stop.
 */
package org.elvatro;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;

import activitystates.ActivityRecord;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.MsauDialogActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success.SuccessActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.context.Factory;

public abstract class BaseSdkActivity extends AppCompatActivity {
    /**
     * Built with this activity; onCreate registers it and onDestroy unregisters it, so those two
     * calls must stay paired.
     */
    public final FinishReceiver finishReceiver = new FinishReceiver(this);

    /**
     * Static, so it is shared by every subclass instance; entries are appended in onStart and
     * removed in onStop through matchesActivity, which compares each record's first value with
     * this activity's hashCode.
     */
    public static final ArrayList<ActivityRecord> activeActivities = new ArrayList<>();
    public boolean started;


    @Override
    public void onCreate( Bundle savedInstanceState) {
        // Any exception from MSAU.getInstance, from the cast to MsauFactory or from the null check
        // leads to finish(). The rest of onCreate still runs, so the receiver is registered here
        // and unregistered later in onDestroy.
        try {
            MSAU.getInstance();
            MsauFactory androidFactory= (MsauFactory) Factory.getInstance();
            if(androidFactory==null){
                throw  new IllegalStateException("AndroidSDKFactory is null");
            }
        } catch (Exception e) {
            finish();
        }

        // Android 14+ apps targeting SDK 34+ must declare runtime receivers as exported or not, so
        // that case registers it as not exported.
        if (android.os.Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {
            IntentFilter intentFilter= new IntentFilter("finish_activity");
            // The maximum priority puts this filter ahead of other receivers for ordered
            // broadcasts of the same action.
            intentFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(finishReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            // On older platforms, or with a lower target SDK, registration is accepted without the
            // exported flag.
            registerReceiver(finishReceiver, new IntentFilter("finish_activity"));
        }
        // Installs the insets listener on the decor view before super.onCreate, so it is in place
        // before any content is laid out.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new WindowInsetsPaddingListener());
        // Posted to the decor view's message queue, so it runs after onCreate returns.
        getWindow().getDecorView().post(new androidx.media3.ui.w_2(1, this));

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver !=null){
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        started=true;
        // Every onStart appends a fresh record holding this instance's hashCode and started set to
        // true, so a restart after onStop adds a new entry.
        activeActivities.add(new ActivityRecord(hashCode(), started));
    }


    @Override
    public void onStop() {
        super.onStop();
        started=false;
       // Removes every record whose first value equals this hashCode, so duplicate records left by
       // repeated starts are cleared together.
       activeActivities.removeIf(this::matchesActivity);

    }



    /**
     * Sets a white status bar on every version; on API 30 and above it also switches status and
     * navigation bar icons to their dark variant so they stay visible against white.
     */
    public final void  setLightStatusBar() {
        getWindow().setStatusBarColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getWindow();
            getWindow().getDecorView();

            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, window.getDecorView());

            windowInsetsController.setAppearanceLightStatusBars(true);
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }

    }

    /**
     * Each of these five handlers only finishes the activity, so a layout can wire any of them
     * through onClick and subclasses may override them.
     */
    public void onCancelClick(View view){
        finish();
    }
    public void onBackClick(View view){
        finish();
    }
    public  void onDoneClick(View view){
        finish();
    }
    public  void onCloseClick(View view){
        finish();
    }
    public  void onExitClick(View view){
        finish();
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the button shows progress.
     * Nothing here clears the flag, so touches stay blocked until a caller clears it.
     */
    public final void showProcessing( CustomButton customButton) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        customButton.setProcessing();

    }
    /**
     * Acts only when the user manager reports no logged-in user; otherwise it does nothing. It
     * sets the static dismiss listener before launching the dialog, and NEW_TASK lets a
     * non-activity context start it.
     */
    public static void showLoginExpiredDialog( Context context) {
        if (!MSAU.getInstance().getUserManager().isUserLoggedIn()) {
            String title = context.getString( R.string.product_name_mss_fa_msau);
            String description = context.getString( R.string.login_expired_please_log_in_again_msau);
            String buttonText = context.getString(R.string.msau_exit);

            MsauDialogActivity.dismissListener = new LoginTimeoutDialogListener(context);
            Intent dialogIntent = new Intent(context, MsauDialogActivity.class);
            dialogIntent.putExtra("title", title);
            dialogIntent.putExtra("description", description);
            dialogIntent.putExtra("button_text", buttonText);
            dialogIntent.putExtra("cancelable", false);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(dialogIntent);
        }
    }
    /**
     * Broadcasts the finish action limited to this app's package, reports the session status, then
     * clears the LoginSession activity name and cancels and drops its timer. The null check allows
     * a call when no timer was started.
     */
    public static void terminateSession( Context context, SessionStatus sessionStatus) {
        Intent finishIntent = new Intent("finish_activity");
        finishIntent.setPackage(context.getPackageName());
        context.sendBroadcast(finishIntent);
        SessionStatusNotifier.notifySessionStatus(sessionStatus);
        LoginSession.activityName = null;
        if (LoginSession.timer != null) {
            LoginSession.timer.cancel();
        }
        LoginSession.timer = null;
    }

    /**
     * Predicate used by removeIf in onStop. The record's first element must be an Integer,
     * otherwise the cast throws ClassCastException.
     */
    public final boolean matchesActivity( ActivityRecord activityRecord) {
        return ((Integer) activityRecord.first).intValue() == this.hashCode();
    }


    /**
     * Sends the finish broadcast first, so SDK screens registered for it, this one included,
     * receive it while the menu is started from the given SuccessActivity.
     */
    public final void navigateToMenu(SuccessActivity activity){
      Intent finishIntent = new Intent("finish_activity");
        finishIntent.setPackage(getPackageName());
        sendBroadcast(finishIntent);

        Intent intent = new Intent(activity, KeshavarziMenuActivity.class);
        activity.startActivity(intent);
     }
}
