/*
 * A single final class that stands in for many one-method callback interfaces across camera,
 * media, error-reporting, login and certificate code. Each instance captures an integer kind in a
 * and two objects in b and c, all final, so what it does is fixed when it is built. When a
 * callback method runs, it casts b and c to the types that callback expects. Where several bodies
 * share one method, a switch on a picks the body. Passing objects that do not fit the callback
 * later invoked fails with ClassCastException at call time.
 */
package androidx.camera.core.imagecapture;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.util.Pair;
import android.view.Surface;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.internal.V_2;
import androidx.camera.camera2.internal.l_2;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.view.u_2;
import androidx.camera.view.y_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Observer;
import androidx.media3.common.Player;
import androidx.media3.common.m_2;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.q_2;
import androidx.media3.exoplayer.source.z_2;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import io.sentry.Baggage;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.PropagationContext;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.ActivityFramesTracker;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.BuildInfoProvider;
import io.sentry.android.core.C_2;
import io.sentry.android.core.K_2;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.LoadClass;
import io.sentry.android.core.SentryAndroidDateProvider;
import io.sentry.android.core.SentryShakeDetector;
import io.sentry.android.core.T_2;
import io.sentry.android.core.U_2;
import io.sentry.android.core.d0_2;
import io.sentry.android.core.l0_2;
import io.sentry.android.core.t_2;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.core.performance.AppStartMetrics;
import io.sentry.android.core.performance.TimeSpan;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import m.CameraInitTask;
import m.ImageReaderImpl;
import m.M_2;

import org.elvatro.CertViewHolder;
import org.elvatro.CertificatesAdapter;
import org.elvatro.PermissionDialog;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.details.CertificateDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthCameraXActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.ProcessingBinding;

public final class h_2
        implements ImageReaderProxy.OnImageAvailableListener,
                SurfaceRequest.TransformationInfoListener,
                CallbackToFutureAdapter.Resolver,
                ListenerSet.IterationFinishedEvent,
                ListenerSet.Event,
                ExtractorsFactory,
                Consumer,
                UserRepoImpl.CertStatusObserver,
                ActivityResultCallback,
                Scope.IWithTransaction,
                ScopeCallback,
                Sentry.OptionsConfiguration,
                SentryShakeDetector.Listener,
                Scope.IWithPropagationContext,
                Config.OptionMatcher,
                Observer {
    // Selects which of the merged callback bodies this instance runs.
    public final int a;
    /**
     * First captured object; in most bodies it is the receiver whose method the callback ends up
     * calling.
     */
    public final Object b;
    /**
     * Second captured object; it is passed along as an argument, or as the holder into which a
     * result is stored.
     */
    public final Object c;

    /**
     * Nothing checks kind against the callback that will be invoked; the caller must pair them,
     * for example kind 0 with e and kind 13 with run.
     */
    public h_2(Object target, int kind, Object payload) {
        this.a = kind;
        this.b = target;
        this.c = payload;
    }

    /**
     * Fixes kind 3, the waitForCaptureResult body of attachCompleter; the owner argument is not
     * stored.
     */
    public h_2(androidx.camera.view.d_2 owner, CameraInfo cameraInfo, ArrayList callbacks) {
        this.a = 3;
        this.b = cameraInfo;
        this.c = callbacks;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.a) {
            case 2:
                androidx.camera.lifecycle.e_2 provider = (androidx.camera.lifecycle.e_2) this.b;
                final androidx.camera.core.c_2 cameraX = (androidx.camera.core.c_2) this.c;
                // The whole chain, including the attached callback that holds the completer and
                // cameraX, is built while holding the provider's lock object a.
                synchronized (provider.a) {
                    androidx.camera.core.impl.utils.futures.b_2 initFuture =
                            androidx.camera.core.impl.utils.futures.b_2.b(androidx.camera.core.impl.utils.futures.j_2.c);
                    androidx.camera.lifecycle.d_2 initFunction = new androidx.camera.lifecycle.d_2(1, cameraX);
                    androidx.camera.core.impl.utils.futures.h_2.a(
                            androidx.camera.core.impl.utils.futures.h_2.j(
                                    initFuture, new B2.AsyncFunctionAdapter(9, initFunction), D0.CloseHelper.m()),
                            new androidx.camera.lifecycle.InitCompleterCallback(completer, 14, cameraX),
                            D0.CloseHelper.m());
                }
                return "ProcessCameraProvider-initializeCameraX";
            case 3:
                CameraInfo cameraInfo = (CameraInfo) this.b;
                // The same callback object is both appended to the list in c and registered on
                // cameraInfo, so the list keeps a reference to what was registered.
                l_2 captureCallback = new l_2(completer, cameraInfo);
                ((ArrayList) this.c).add(captureCallback);
                ((CameraInfoInternal) cameraInfo)
                        .l(D0.CloseHelper.m(), captureCallback);
                return "waitForCaptureResult";
            case 4:
                y_2 textureViewImpl = (y_2) this.b;
                final Surface surface = (Surface) this.c;
                m.StringUtils.i("TextureViewImpl", "Surface set on Preview.");
                // The completer is not resolved here; it travels inside a u_2 built with code 1
                // alongside the surface, and the returned label embeds the request and surface
                // text.
                textureViewImpl.h.b(
                        surface,
                        D0.CloseHelper.m(),
                        new u_2(1, completer));
                return "provideSurface[request="
                        + textureViewImpl.h
                        + " surface="
                        + surface
                        + "]";
            case 21:
                androidx.camera.core.c_2 cameraXInstance = (androidx.camera.core.c_2) this.b;
                VideoAuthCameraXActivity videoAuthCameraXActivity =
                        (VideoAuthCameraXActivity) this.c;
                // The instance's executor d both runs the task and is handed into it; the start
                // time is read now, when the task is queued, not when it runs.
                Executor executor = cameraXInstance.d;
                executor.execute(
                        new CameraInitTask(
                                cameraXInstance,
                                videoAuthCameraXActivity,
                                executor,
                                1,
                                completer,
                                SystemClock.elapsedRealtime()));
                return "CameraX initInternal";
            default:
                // Only stores the completer in the shared AtomicReference; whoever reads that
                // reference resolves the future, and a second call overwrites the earlier
                // completer.
                M_2 surfaceRequest = (M_2) this.b;
                ((AtomicReference) this.c).set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ((PermissionDialog) this.b).markPermissionsRequested(
                ((androidx.appcompat.app.AppCompatActivity) this.c),
                (Map) obj);
    }

    @Override
    public void accept(Object obj) {
        androidx.media3.exoplayer.drm.f dispatcher = (androidx.media3.exoplayer.drm.f) this.b;
        z_2 mediaLoadData = (z_2) this.c;
        ((MediaSourceEventListener) obj).z(
                dispatcher.a, dispatcher.b, mediaLoadData);
    }

    @Override
    public void b() {
        l0_2 shakeHandler = (l0_2) this.b;
        Activity activity = (Activity) ((WeakReference) this.c).get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(
                new C_2(shakeHandler, 3, activity));
    }

    @Override
    public Extractor[] c() {
        androidx.media3.exoplayer.source.r_2 extractorsFactory = (androidx.media3.exoplayer.source.r_2) this.b;
        m_2 format = (m_2) this.c;
        return new Extractor[]{
                extractorsFactory.c.b(format)
                        ? new androidx.media3.extractor.text.g_2(
                        extractorsFactory.c.c(format))
                        : new q_2(format)
        };
    }

    @Override
    public void accept(ITransaction finishedTx) {
        // Both kinds compare by identity. Only the matching finished transaction clears the
        // scope's transaction; any other transaction leaves the scope untouched.
        switch (this.a) {
            case 12:
                ITransaction transaction = (ITransaction) this.b;
                IScope iScope = (IScope) this.c;
                if (finishedTx == transaction) {
                    iScope.clearTransaction();
                    return;
                }
                return;
            default:
                io.sentry.android.core.internal.gestures.g_2 gestureListener =
                        (io.sentry.android.core.internal.gestures.g_2) this.b;
                IScope scope = (IScope) this.c;
                // The field e is read at callback time, not captured, so the comparison uses
                // whatever transaction the gesture listener holds when this runs.
                if (finishedTx == gestureListener.e) {
                    scope.clearTransaction();
                    return;
                }
                return;
        }
    }

    @Override
    public void e(ImageReaderProxy imageReaderProxy) {
        switch (this.a) {
            case 0:
                i_2 wrappedImageReaderProxy = (i_2) this.b;
                ImageReaderProxy.OnImageAvailableListener onImageAvailableListener =
                        (ImageReaderProxy.OnImageAvailableListener) this.c;
                onImageAvailableListener.e(wrappedImageReaderProxy);
                return;
            default:
                ImageReaderImpl imageReader = (ImageReaderImpl) this.b;
                ImageReaderProxy.OnImageAvailableListener onImageAvailableListener2 =
                        (ImageReaderProxy.OnImageAvailableListener) this.c;
                onImageAvailableListener2.e(imageReader);
                return;
        }
    }

    @Override
    public void f(m.TransformationData transformationInfo) {
        androidx.camera.core.processing.e_2 processor = (androidx.camera.core.processing.e_2) this.b;
        M_2 surfaceRequest = (M_2) this.c;
        p.InputType inputType = surfaceRequest.c.a() && transformationInfo.d ? p.InputType.YUV : p.InputType.DEFAULT;
        androidx.camera.core.processing.g_2 renderer = processor.a;
        // Both checks run before the renderer field is touched, so a call from the wrong thread or
        // before initialization stops before any state changes.
        render.RenderChecks.checkInitialized(renderer.a, true);
        render.RenderChecks.checkThread(renderer.c);
        if (renderer.l != inputType) {
            renderer.l = inputType;
            renderer.k(renderer.m_3);
        }
    }

    @Override
    public void run(IScope iScope) {
        switch (this.a) {
            case 13:
                iScope.withTransaction(new io.sentry.android.core.f(
                        (ActivityLifecycleIntegration) this.b,
                        iScope, (ITransaction) this.c));
                return;
            default:
                iScope.withTransaction(new V_2(
                        (io.sentry.android.core.internal.gestures.g_2) this.b,
                        iScope, (ITransaction) this.c, 5));
                return;
        }
    }

    @Override
    public void i(Object obj, androidx.media3.common.k_2 flags) {
        androidx.media3.exoplayer.analytics.d_2 collector = (androidx.media3.exoplayer.analytics.d_2) this.b;
        Player player = (Player) this.c;
        ((AnalyticsListener) obj).d(player, new AnalyticsListener.Events(
                flags, collector.e));
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).e(
                (androidx.media3.exoplayer.analytics.a_2) this.b,
                (androidx.media3.exoplayer.source.z_2) this.c);
    }

    /**
     * Runs at most once per baggage. Values are filled only while it is mutable, and it is frozen
     * at the end, so later calls leave the baggage alone.
     */
    @Override
    public void accept(PropagationContext propagationState) {
        IScope iScope = (IScope) this.b;
        SentryOptions options = (SentryOptions) this.c;
        Baggage baggage = propagationState.getBaggage();
        if (baggage.isMutable()) {
            // Trace id, public key, release, environment and replay id come from the scope and
            // options; transaction, sample rate and sampled are cleared (served sentry 7.14 API).
            baggage.setValuesFromScope(iScope, options);
            baggage.freeze();
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.a) {
            case 24:
                ((LoginActivity) this.b).handleInitializationStatus((char[]) this.c, (Pair) obj);
                return;
            default:
                ((PhoneNumberActivity) this.b).onInitializationStatusChanged((String) this.c, (Pair) obj);
                return;
        }
    }

    /**
     * Runs for kind 14 and fills the Android options in a fixed order: probe optional classes, set
     * logger, dates, flush timeout and frame metrics, derive cache directory, release, in-app
     * package and distinct id, install integrations, record start timings, then run the two final
     * steps.
     */
    public void configure(SentryOptions options) {
        t_2 logger = (t_2) this.b;
        Context context = (Context) this.c;
        SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) options;
        // An optional integration counts as available only when both its library class and the
        // matching integration class load; fragment support needs both fragment classes.
        boolean isTimberPresent = new LoadClass().isClassAvailable("timber.log.Timber", sentryAndroidOptions);
        boolean isFragmentAvailable;
        if (new LoadClass().isClassAvailable("androidx.fragment.app.FragmentManager$FragmentLifecycleCallbacks", sentryAndroidOptions)
                && new LoadClass().isClassAvailable("io.sentry.android.fragment.FragmentLifecycleIntegration", sentryAndroidOptions)) {
            isFragmentAvailable = true;
        } else {
            isFragmentAvailable = false;
        }
        boolean isTimberAvailable =
                isTimberPresent
                        && new LoadClass().isClassAvailable("io.sentry.android.timber.SentryTimberIntegration", sentryAndroidOptions);
        boolean isReplayAvailable =
                new LoadClass().isClassAvailable("io.sentry.android.replay.ReplayIntegration", sentryAndroidOptions);
        boolean isDistributionAvailable =
                new LoadClass().isClassAvailable("io.sentry.android.distribution.DistributionIntegration", sentryAndroidOptions);
        BuildInfoProvider buildInfoProvider = new BuildInfoProvider(logger);
        LoadClass classAvailability = new LoadClass();
        ActivityFramesTracker integrationHelper = new ActivityFramesTracker(classAvailability, sentryAndroidOptions);
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        Context applicationContext = appContext == null ? context : appContext;
        sentryAndroidOptions.setLogger(logger);
        sentryAndroidOptions.setDateProvider(new SentryAndroidDateProvider());
        sentryAndroidOptions.setFlushTimeoutMillis(4000L);
        sentryAndroidOptions.setFrameMetricsCollector(
                new SentryFrameMetricsCollector(applicationContext, logger, buildInfoProvider));
        K_2.a(applicationContext, buildInfoProvider, sentryAndroidOptions);
        // The cache directory is a subfolder named sentry inside the app cache directory.
        sentryAndroidOptions.setCacheDirPath(
                new File(applicationContext.getCacheDir(), "sentry").getAbsolutePath());
        PackageInfo packageInfo = K_2.d(applicationContext, buildInfoProvider);
        if (packageInfo != null) {
            if (sentryAndroidOptions.getRelease() == null) {
                String versionCode = K_2.e(packageInfo, buildInfoProvider);
                sentryAndroidOptions.setRelease(
                        packageInfo.packageName
                                + "@"
                                + packageInfo.versionName
                                + "+"
                                        + versionCode);
            }
            String packageName = packageInfo.packageName;
            // Packages whose names start with android. are never added as in-app.
            if (packageName != null && !packageName.startsWith("android.")) {
                sentryAndroidOptions.addInAppInclude(packageName);
            }
        }
        // An existing distinct id is kept; a RuntimeException while generating one is logged at
        // ERROR and setup continues without it.
        if (sentryAndroidOptions.getDistinctId() == null) {
            try {
                sentryAndroidOptions.setDistinctId(T_2.a(applicationContext));
            } catch (RuntimeException e) {
                sentryAndroidOptions
                        .getLogger()
                        .log(SentryLevel.ERROR, "Could not generate distinct Id.", e);
            }
        }
        io.sentry.android.core.q_2.b(
                context,
                sentryAndroidOptions,
                buildInfoProvider,
                classAvailability,
                integrationHelper,
                isFragmentAvailable,
                isTimberAvailable,
                isReplayAvailable,
                isDistributionAvailable);
        try {
            io.sentry.util.b_2 configuration = d0_2.b;
        } catch (Throwable th4) {
            sentryAndroidOptions
                    .getLogger()
                    .log(SentryLevel.ERROR, "Error in the 'OptionsConfiguration.configure' callback.", th4);
        }
        AppStartMetrics startMetrics =
                AppStartMetrics.getInstance();
        if (sentryAndroidOptions.isEnablePerformanceV2()) {
            TimeSpan processStartSpan = startMetrics.getAppStartTimeSpan();
            // A span that has not started is unset. A value recorded earlier is never overwritten, and
            // the process start is only recorded with performance V2 enabled.
            if (processStartSpan.hasNotStarted()) {
                processStartSpan.setStartedAt(android.os.Process.getStartUptimeMillis());
            }
        }
        // The foreground check is registered only when the application context is an Application
        // instance.
        if (context.getApplicationContext() instanceof Application) {
            startMetrics.registerApplicationForegroundCheck((Application) context.getApplicationContext());
        }
        TimeSpan sdkInitSpan = startMetrics.getSdkInitTimeSpan();
        // Like the process start above, the SDK init start is recorded from d0_2.a only if nothing
        // was recorded before.
        if (sdkInitSpan.hasNotStarted()) {
            sdkInitSpan.setStartedAt(d0_2.a);
        }
        // These last two calls run only after every option value above has been set.
        io.sentry.android.core.q_2.a(
                sentryAndroidOptions,
                context,
                buildInfoProvider,
                classAvailability,
                integrationHelper,
                isReplayAvailable);
        d0_2.a(sentryAndroidOptions, isFragmentAvailable, isTimberAvailable);
    }

    @Override
    public void onCertStatusExtracted(CertInfo.CertValidationStatus status) {
        switch (this.a) {
            case 9:
                CertViewHolder certViewHolder = (CertViewHolder) this.b;
                ICertInfo iCertInfo = (ICertInfo) this.c;
                CertificatesAdapter.applyValidationStatus(certViewHolder, iCertInfo, status);
                return;
            default:
                CertificateDetailsActivity certificateDetailsActivity = (CertificateDetailsActivity) this.b;
                ProcessingBinding processingBinding = (ProcessingBinding) this.c;
                certificateDetailsActivity.showValidationStatus(processingBinding, status);
        }
    }

    /**
     * Fixes kind 14, the configure path, capturing the logger and context; the third argument is
     * not stored.
     */
    public h_2(t_2 logger, Context context, U_2 unused) {
        this.a = 14;
        this.b = logger;
        this.c = context;
    }
}
