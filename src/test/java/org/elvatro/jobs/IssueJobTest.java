package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.elvatro.MsauFactory;
import org.elvatro.example.HostActivity;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.register.authenticate.processing.KeshavarziIssueCertProcessingActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoSecondStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCamera2Activity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success.SuccessActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestFragment;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * Jobs that pass the identity check on the way to a certificate. The device the test gives them:
 * a front camera and a media recorder (Robolectric's; its recorder writes no file, so the test
 * writes what the camera recorded into the file the SDK chose), a media player that knows the
 * recorded file, animations off as on a test device, and the host installed as the launcher.
 * issueCertificate() gets a registered user a certificate through the SDK's own screens.
 */
@Config(shadows = IssueJobTest.CaptureSession.class)
public abstract class IssueJobTest extends JobTest {

    /** The identity the tests enter; the national id passes its check digit. */
    protected static final String NATIONAL_ID = "1234567891";
    protected static final String CARD_SERIAL = "1A23456789";

    /** The start of an MP4 file: a box whose type is "ftyp". */
    protected static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
            'm', 'p', '4', '2', 'i', 's', 'o', 'm'};

    /**
     * Robolectric's capture session leaves abortCaptures to the framework code, which needs the
     * session's native state and throws; here no capture is ever in flight, so there is nothing
     * to abort.
     */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class CaptureSession extends ShadowCameraCaptureSessionImpl {
        @Implementation
        protected void abortCaptures() {
        }
    }

    @Before
    public void giveDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Endless animations (loading dots, spinners) would keep the looper busy for ever.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        ValueAnimator.setDurationScale(0f);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(front))
                .set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
    }

    /**
     * register(), then what Android does with the gateway service the login started.
     */
    protected void registerAndConnect() {
        register();
        connect();
        ((MsauFactory) Factory.getInstance()).sessionHolder.finished = true;
    }

    /** The menu's certificate card, once it shows there is none, pressed; then the eKYC method. */
    protected static void issueFromMenu() {
        KeshavarziMenuActivity menu = open(KeshavarziMenuActivity.class);
        waitFor("certificate status", () -> menu.binding.b.h.getVisibility() == View.VISIBLE);
        click(menu.binding.b.f);
        click(open(IssueCertMethodActivity.class).binding.cardTop);
    }

    /** The host's own start of the issuance, with what the host knows of the user. */
    protected void startIssueCertSession(IssueCertInfo known) {
        host.msau.startIssueCertSession(host, new RegistrationInfo(HostActivity.PHONE_NUMBER, known), false, host::report);
    }

    /** The first step with the user's identity, then the video, recorded and sent. */
    protected static void identityAndVideo(IssueCertInfoFirstStepActivity first) throws IOException {
        enterIdentity(first, NATIONAL_ID, CARD_SERIAL, 1370, 5, 12);
        click(first.binding.confirmButton);
        VideoAuthCamera2Activity video = open(VideoAuthCamera2Activity.class);
        record(video, MP4);
        click(video.binding.confirmButton);
        returnResult(video, first);
    }

    protected static void enterIdentity(IssueCertInfoFirstStepActivity first, String nationalId, String serial,
                                        int year, int month, int day) {
        type(first.binding.nationalCodeEditText, nationalId);
        type(first.binding.nationalCardSerialEditText, serial);
        click(first.binding.birthDateEditText);
        pickDate(year, month, day);
    }

    /**
     * Shows the video screen its camera preview, records for the configured length with the
     * camera writing content, and plays the recording back to its end.
     */
    protected static void record(VideoAuthCamera2Activity video, byte[] content) throws IOException {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss(); // the recording tips
        }
        SurfaceTexture texture = new SurfaceTexture(0);
        video.binding.textureView.setSurfaceTexture(texture);
        video.textureListener.onSurfaceTextureAvailable(texture, 480, 640);
        waitFor("camera preview", () -> video.captureSession != null);
        click(video.binding.recordButton);
        idleFor(Duration.ofSeconds(3)); // the preparing countdown
        waitFor("recording", () -> video.mediaRecorder != null
                && ((ShadowMediaRecorder) Shadow.extract(video.mediaRecorder)).getState() == ShadowMediaRecorder.STATE_RECORDING);
        Files.write(Paths.get(((ShadowMediaRecorder) Shadow.extract(video.mediaRecorder)).getOutputPath()), content);
        idleFor(Duration.ofMillis(video.settings.getVideoLengthMillis()));
        waitFor("recorded", () -> !video.isRecording && video.binding.playButton.getVisibility() == View.VISIBLE);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video, Uri.fromFile(video.recordedFile)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        int[] state = {0};
        video.player.addListener(new androidx.media3.common.Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                state[0] = playbackState;
            }
        });
        click(video.binding.playButton);
        idleFor(Duration.ofSeconds(4));
        assertEquals(androidx.media3.common.Player.STATE_ENDED, state[0]);
    }

    /** A signature drawn on the pad, long enough to be taken. */
    protected static void sign(HumanSignatureActivity signature) {
        View pad = signature.binding.humanSignatureView;
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 20; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 12, 20 + (i % 5) * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 260, 20, 0));
        click(signature.binding.confirm);
    }

    /** The PIN entered for the request the gateway brought (the RA's key generation). */
    protected static void approveWithPin() {
        SignManagerActivity requests = open(SignManagerActivity.class);
        SignRequestFragment request = (SignRequestFragment) requests.getSupportFragmentManager().getFragments().get(0);
        type(request.binding.pinCodeEdit, PIN);
        click(request.binding.signButton);
    }

    /**
     * A registered, connected user's certificate, issued through the host's start of the
     * issuance: paid at the RA stand-in, identity, video, names, signature, PIN for the key.
     */
    protected ICertInfo issueCertificate() throws IOException {
        servers.ra.markPaid(uuid());
        int reported = host.statuses.size();
        startIssueCertSession(null);
        identityAndVideo(open(IssueCertInfoFirstStepActivity.class));

        IssueCertInfoSecondStepActivity second = open(IssueCertInfoSecondStepActivity.class);
        type(second.binding.nameEt, "Sara");
        type(second.binding.familyEt, "Ahmadi");
        // Unless the host sets skipConfirm, the email is not asked.
        assertEquals(View.GONE, second.binding.emailEt.getVisibility());
        click(second.binding.confirm);
        HumanSignatureActivity signature = open(HumanSignatureActivity.class);
        sign(signature);
        returnResult(signature, second);

        ActivityController<KeshavarziIssueCertProcessingActivity> screen = openDriven(KeshavarziIssueCertProcessingActivity.class);
        KeshavarziIssueCertProcessingActivity processing = screen.get();
        // The user turns the phone while the certificate is issued: the screen takes the turn, so issuing is not started again.
        assertSame(processing, rotate(screen));
        approveWithPin();
        waitFor("certificate imported", () -> "%100".contentEquals(processing.binding.percentText.getText()));
        idleFor(Duration.ofSeconds(1));
        SuccessActivity success = open(SuccessActivity.class);
        click(success.binding.button);
        waitFor("session completed", () -> host.statuses.subList(reported, host.statuses.size()).contains(SessionStatus.SESSION_COMPLETED));
        for (IKeyInfo key : UserManager.getInstance().getUserRepo().listKeyInfos()) {
            if (key.getRelatedCertInfo() != null) {
                return key.getRelatedCertInfo();
            }
        }
        throw new AssertionError("no certificate imported");
    }

    /** Lets time pass on the main looper (timers, delayed steps, playback). */
    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static String text(CustomButton button) {
        return String.valueOf(((TextView) ((ViewGroup) button.getChildAt(0)).getChildAt(0)).getText());
    }

}
