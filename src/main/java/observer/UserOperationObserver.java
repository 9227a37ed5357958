package observer;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashLogger;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;

/**
 * Sends one crash report (MsauCrashLogger.report) as JSON to the reporting server. Runs on its
 * own thread; a failed delivery is only printed, since reporting must never fail the SDK.
 */
public final class UserOperationObserver implements Runnable {
    private final String title;
    private final String details;

    public UserOperationObserver(String title, String details) {
        this.title = title;
        this.details = details;
    }

    @Override
    public void run() {
        // The server list comes with the remote configuration: MSAUServer, read before it is
        // loaded, would fail its class initialisation for good in this process.
        if (!ConfigurationManager.isRemoteConfigurationReady()) {
            System.out.println("crash report not sent: no remote configuration");
            return;
        }
        try {
            String json = new Gson().toJson(MsauCrashLogger.createCrashReport(title + "\n" + details));
            Request request = new Request.Builder()
                    .url(NetworkCommunicator.MSAUServer.REPORTING_SERVER.getBaseUrl())
                    .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    System.out.println("crash report not accepted: " + response.code());
                }
            }
        } catch (Throwable e) {
            System.out.println("crash report not sent: " + e);
        }
    }
}
