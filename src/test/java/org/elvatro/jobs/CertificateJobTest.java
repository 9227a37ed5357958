package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.elvatro.AppDatabaseBuilder;
import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestFragment;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.junit.After;
import org.junit.Before;

/**
 * Jobs that need a certificate on the phone. The certificate comes the way the SDK receives one:
 * the test marks the user paid at the RA stand-in and asks it (its cert/issue call, with the
 * user's API token) to issue; the RA then runs its steps over the gateway: GENERATE_KEY_PAIR,
 * confirmed with the PIN on the SDK's sign screen, SIGN of the CSR, IMPORT_CERT.
 */
public abstract class CertificateJobTest extends JobTest {

    protected String uuid;

    /** A test is a new phone: the SDK keeps its database holder in a static that outlives a test's app. */
    @Before
    @After
    public void newDatabase() {
        if (AppDatabaseBuilder.instance != null) {
            AppDatabaseBuilder.instance.database.close();
            AppDatabaseBuilder.instance = null;
        }
    }

    /** Registers, lets Android create the gateway service the SDK started, and gets a certificate. */
    protected ICertInfo registerWithCertificate() throws Exception {
        registerAndConnect();
        return issueCertificate();
    }

    /** Registers; Android then creates the gateway service the SDK started, which connects. */
    protected void registerAndConnect() {
        register();
        connect();
        uuid = uuid();
    }

    /** The RA stand-in issues a certificate for the user, who confirms the new key with the PIN. */
    protected ICertInfo issueCertificate() throws Exception {

        servers.ra.markPaid(uuid);
        askRaToIssue();
        // The PIN given for the new key also signs the CSR (the SDK keeps the key's crypto for it).
        confirmWithPin(open(SignManagerActivity.class));
        waitFor("certificate imported", () -> certificate() != null);
        return certificate();
    }

    /** The host starts the main session again; the logged-in user goes straight to the menu. */
    protected KeshavarziMenuActivity openMenu() {
        host.msau.startMainSession(host, new RegistrationInfo(HostActivity.PHONE_NUMBER, null), false, host::report);
        return open(KeshavarziMenuActivity.class);
    }

    /** The phone's first certificate, or null. */
    protected static ICertInfo certificate() {
        List<IKeyInfo> keys = MSAU.getInstance().getUserManager().getUserRepo().listKeyInfos();
        for (IKeyInfo key : keys) {
            if (key.getRelatedCertInfo() != null) {
                return key.getRelatedCertInfo();
            }
        }
        return null;
    }

    private void askRaToIssue() throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("nationalId", "0012345678");
        req.addProperty("firstNameLatin", "Sara");
        req.addProperty("lastNameLatin", "Ahmadi");
        req.addProperty("mssUserId", uuid);
        String token = ((org.elvatro.mss.msau.sdk.core.user.UserManager)
                org.elvatro.mss.msau.sdk.core.user.UserManager.getMSAUUserManagerInstance()).getPreference().getApiBearerToken();
        Request request = new Request.Builder().url(servers.ra.url() + "cert/issue").header("Authorization", token)
                .post(RequestBody.create(req.toString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(response.body().string(), 200, response.code());
        }
    }

    protected static void confirmWithPin(SignManagerActivity screen) {
        waitFor("request shown", () -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        SignRequestFragment request = (SignRequestFragment) screen.getSupportFragmentManager().getFragments().get(0);
        type(request.binding.pinCodeEdit, PIN);
        click(request.binding.signButton);
    }
}
