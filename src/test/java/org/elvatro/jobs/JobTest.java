package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.elvatro.ErrorDialog;
import org.elvatro.android.persiandatepicker.PersianDatePicker;
import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.WebSocketService;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;
import org.elvatro.mss.msau.sdk.network.socket.WebSocketConnectionHandler;
import org.elvatro.stub.keystore.AndroidKeyStoreProvider;
import org.elvatro.stub.server.LocalServers;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A job run as the program joins it: the local server stand-ins, the example host (new MSAU,
 * initialize) and the screens the SDK starts, each brought up as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static final String PIN = "135792";

    /**
     * Started once: the SDK reads the server list of the remote configuration once per process
     * (NetworkCommunicator.MSAUServer), as an app would.
     */
    protected static LocalServers servers;
    protected HostActivity host;
    protected PhoneNumberActivity phone;
    /** The code screen codeScreen() opened, as Android drives it. */
    protected ActivityController<VerifyOtpActivity> codeScreen;

    @Before
    public void startHost() throws Exception {
        AndroidKeyStoreProvider.install();
        if (servers == null) {
            servers = LocalServers.start();
        }
        if (Boolean.getBoolean("jobs.log")) {
            ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // An installed app is signed; the SDK sends its hash with each one-time-code request.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4, 5, 6, 7, 8})};
        // A device has an id; the SDK seeds the user's uuid with it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f2a9c0b7d4e36");
        // An installed host app has a launcher screen; the SDK's notifications open it.
        ComponentName launcher = new ComponentName(app, HostActivity.class);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /** The example host, initialized; with mainSession it then starts the main session. */
    protected HostActivity startHost(boolean mainSession) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("startMainSession", mainSession);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        waitFor("initialized", () -> !activity.statuses.isEmpty());
        host = activity;
        return activity;
    }

    /** The main session of a new user up to the code screen: the host's phone number, the terms accepted. */
    protected VerifyOtpActivity codeScreen() {
        startHost(true);
        open(LoginActivity.class);
        phone = open(PhoneNumberActivity.class);
        phone.binding.termsAndConditionsCheckBoxRegister.setChecked(true);
        click(phone.binding.getCodeRegister);
        codeScreen = openDriven(VerifyOtpActivity.class);
        return codeScreen.get();
    }

    /** The main session of a new user: phone number, the code the SMS carries, a new PIN. */
    protected void register() {
        VerifyOtpActivity verify = codeScreen();
        enterCode(verify);
        setPin(verify);
    }

    /** The new PIN and its confirmation, once the code is verified; the user is then registered. */
    protected void setPin(VerifyOtpActivity verify) {
        SetPinCodeActivity pin = open(SetPinCodeActivity.class);
        type(pin.binding.pinInput, PIN);
        type(pin.binding.pinCodeConfirmEt, PIN);
        click(pin.binding.setPinCode);
        returnResult(pin, verify);
        returnResult(verify, phone);
        assertTrue(MSAU.getInstance().getUserManager().isUserRegistered());
    }

    protected static String uuid() {
        return MSAU.getInstance().getUserManager().getRegisteredUserPreference().getUUID();
    }

    /** Android creates the gateway service the SDK started at login; it connects to the gateway. */
    protected static ServiceController<WebSocketService> createStartedService() {
        Intent[] started = new Intent[1];
        waitFor("the gateway service started", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(WebSocketService.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildService(WebSocketService.class, started[0]).create().startCommand(0, 1);
    }

    /** Creates the gateway service the login started and waits for its handshake. */
    protected static ServiceController<WebSocketService> connect() {
        ServiceController<WebSocketService> service = createStartedService();
        waitFor("handshake", () -> servers.gateway.isConnected(uuid())
                && WebSocketConnectionHandler.getInstance().getSocketNetworkState() == SocketNetworkState.HANDSHAKE_DONE);
        return service;
    }

    /** The gateway's reply to a request (it completes a request's future only with a reply of the same messageId). */
    protected static JsonObject reply(CompletableFuture<JsonObject> future) {
        waitFor("the reply", future::isDone);
        return future.join();
    }

    /** The user types the code the auth stand-in sent (as the SMS carries it) and verifies it. */
    protected static void enterCode(VerifyOtpActivity verify) {
        String code = servers.auth.lastOtp(HostActivity.PHONE_NUMBER);
        type(verify.binding.oneEt, code.substring(0, 1));
        type(verify.binding.twoEt, code.substring(1, 2));
        type(verify.binding.threeEt, code.substring(2, 3));
        type(verify.binding.fourEt, code.substring(3, 4));
        type(verify.binding.fiveEt, code.substring(4, 5));
        type(verify.binding.sixEt, code.substring(5, 6));
        click(verify.binding.verifyButton);
    }

    /** Runs the main looper (and lets the SDK's threads work) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the SDK started (screens started before it are passed over), created and shown. */
    protected static <T extends Activity> T open(Class<T> type) {
        return openDriven(type).get();
    }

    /** As open, with the controller Android drives the screen by. */
    protected static <T extends Activity> ActivityController<T> openDriven(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && started[0].getComponent().getClassName().equals(type.getName());
        });
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        STARTED_BY.put(controller.get(), started[0]);
        return controller;
    }

    private static final Map<Activity, Intent> STARTED_BY = new WeakHashMap<>();

    /** The user turns the device: Android recreates the screen unless it takes the change itself. Returns the screen then shown. */
    protected static <T extends Activity> T rotate(ActivityController<T> screen) {
        Configuration now = screen.get().getResources().getConfiguration();
        Configuration turned = new Configuration(now);
        turned.orientation = now.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = now.screenHeightDp;
        turned.screenHeightDp = now.screenWidthDp;
        screen.configurationChange(turned);
        waitFor("turned", () -> true);
        return screen.get();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    protected static void returnResult(Activity finished, Activity caller) {
        waitFor(finished.getClass().getSimpleName() + " finished", finished::isFinishing);
        shadowOf(caller).receiveResult(STARTED_BY.get(finished), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        waitFor("result", () -> true);
    }

    /** The message of the error dialog the screen shows, which is then closed. */
    protected static String errorShown() {
        waitFor("an error dialog", () -> ShadowDialog.getLatestDialog() instanceof ErrorDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        waitFor("dialog closed", () -> true);
        return dialog.binding.errorMessage.getText().toString();
    }

    /** Sets the date picker the latest dialog shows (Solar Hijri) and presses its OK. */
    protected static void pickDate(int year, int month, int day) {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PersianDatePicker picker = (PersianDatePicker) find(sheet, v -> v instanceof PersianDatePicker);
        picker.yearNumberPicker.setValue(year);
        picker.monthNumberPicker.setValue(month);
        picker.dayNumberPicker.setValue(day);
        String ok = sheet.getContext().getString(R.string.msau_button_ok);
        click(find(sheet, v -> v instanceof TextView && ok.contentEquals(((TextView) v).getText())));
    }

    /** The first view of the tree that matches, depth first, or null. */
    protected static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(View field, String text) {
        ((TextView) field).setText(text);
        waitFor("typing", () -> true);
    }

    protected static void click(View view) {
        view.performClick();
        waitFor("click", () -> true);
    }
}
