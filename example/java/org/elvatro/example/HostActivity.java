/*
 * Example host: the part a bank's app plays. It reads the SDK's config asset
 * (example/assets/MSAU_CONFIG_FILE_PATH.json, pointing at the local server stand-ins), builds MSAU
 * with the project's default style, initializes it and, once INITIALIZED, starts the main session.
 * Each session status the SDK reports is printed and kept in statuses.
 */
package org.elvatro.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.elvatro.EkycSessionHolder;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MsauInitializationStatus;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IProcessCallback;

public class HostActivity extends AppCompatActivity {

    /** The bank's customer, as the host knows them. */
    public static final String PHONE_NUMBER = "09121234567";

    public MSAU msau;
    public final List<Object> statuses = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EkycSessionHolder holder = new EkycSessionHolder();
        holder.ekycSession = new UiStyleConfiguration();
        try {
            msau = new MSAU(this, holder);
        } catch (MSAUSDKException e) {
            report(e);
            return;
        }
        msau.initialize(this, new IProcessCallback<MSAU>() {
            @Override
            public void onSuccess(MSAU result) {
                report(MsauInitializationStatus.INITIALIZED);
                // Posted, so the session starts once MSAU.initializationStatus reads INITIALIZED.
                if (getIntent().getBooleanExtra("startMainSession", true)) {
                    new Handler(Looper.getMainLooper()).post(() -> result.startMainSession(HostActivity.this,
                            new RegistrationInfo(PHONE_NUMBER, null), false, HostActivity.this::report));
                }
            }

            @Override
            public void onError(MSAUSDKException exception) {
                report(exception);
            }
        });
    }

    /** What the host does with each status: print it. */
    public void report(Object status) {
        System.out.println("host: " + status);
        statuses.add(status);
    }

    public SessionStatus lastStatus() {
        for (int i = statuses.size() - 1; i >= 0; i--) {
            if (statuses.get(i) instanceof SessionStatus) {
                return (SessionStatus) statuses.get(i);
            }
        }
        return null;
    }
}
