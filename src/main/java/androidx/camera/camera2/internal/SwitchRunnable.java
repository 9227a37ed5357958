/*
 * Bundles a receiver, two arguments and an integer kind, and on run() dispatches on that kind to
 * one of twenty-five fixed actions. These cover camera session callbacks, video recording and
 * encoding, emoji font loading, media playback events, surface syncing, screen capture and trace
 * caching. Instances never change after construction. run() casts the stored objects to the types
 * its case expects, so a kind paired with wrongly typed objects fails with ClassCastException only
 * when run() is called. Kinds 0 to 23 have explicit cases, and every other value, negative ones
 * included, reaches the default branch that saves two bitmaps.
 */
package androidx.camera.camera2.internal;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.window.SurfaceSyncGroup;

import androidx.camera.camera2.internal.compat.SessionCallbackCompat;
import androidx.camera.camera2.internal.compat.SurfaceSyncCompat;
import androidx.camera.core.impl.DataObserver;
import androidx.camera.core.impl.DatabaseHolder;
import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.LiveDataHolder;
import androidx.camera.core.impl.MutableSurfaceObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.SurfaceObservable;
import androidx.camera.core.impl.utils.executor.SerialExecutor;
import androidx.camera.core.impl.utils.futures.FailedFuture;
import androidx.camera.core.impl.utils.futures.FutureUtils;
import androidx.camera.core.processing.ConditionalRunner;
import androidx.camera.core.processing.ProcessingNode;
import androidx.camera.extensions.internal.FutureAdapters;
import androidx.camera.video.ConfigureCompleter;
import androidx.camera.video.MediaSpec;
import androidx.camera.video.Recorder;
import androidx.camera.video.RecorderCallback;
import androidx.camera.video.RecorderHolder;
import androidx.camera.video.SessionCompleter;
import androidx.camera.video.SessionFutureCallback;
import androidx.camera.video.SurfaceObserver;
import androidx.camera.video.VideoEncoderSession;
import androidx.camera.video.internal.ObservedValue;
import androidx.camera.video.internal.VideoProfile;
import androidx.camera.video.internal.audio.AudioDataCallback;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioSourceHolder;
import androidx.camera.video.internal.compat.quirk.DeviceQuirks;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.camera.video.internal.encoder.CallbackRunnable;
import androidx.camera.video.internal.encoder.EncodeException;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.EncoderCallbackHolder;
import androidx.camera.video.internal.encoder.EncoderCallbackRegistry;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.SurfaceInput;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontConfig;
import androidx.emoji2.text.LoaderCallback;
import androidx.lifecycle.LiveData;
import androidx.media3.common.FormatInfo;
import androidx.media3.common.TransactionCompat;
import androidx.media3.common.util.CheckUtil;
import androidx.media3.common.util.PlatformInfo;
import androidx.media3.exoplayer.ComponentListener;
import androidx.media3.exoplayer.DecoderReuseInfo;
import androidx.media3.exoplayer.Player2;
import androidx.media3.exoplayer.PlaylistCallback;
import androidx.media3.exoplayer.analytics.SurfaceControlCompat;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.PeriodId;
import androidx.media3.exoplayer.video.VideoEventDispatcher;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.ui.SyncRunnable;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.core.util.Preconditions;
import context.PropagationContext;
import app.dispatch2.DispatchRunnable;
import emoji.CloseHelper;
import emoji.EmojiInitHolder;
import format.StringFormatter;
import requests.RequestMonitor;
import states.StateOrdinals;
import support.SurfaceRequest;
import support.Utils;
import app.core.TaggedHolder;
import switches.SwitchState;

import io.sentry.Scope;
import io.sentry.SentryOptions;
import io.sentry.SpanContext;
import io.sentry.SpanId;
import io.sentry.android.replay.screenshot.ScreenshotRecorder;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;
import io.sentry.cache.ScopeCacheWriter;
import io.sentry.internal.debugmeta.DelegateHolder;
import io.sentry.protocol.SentryId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;

/**
 * run() takes no locks, so the thread rules that apply come from the objects each case touches,
 * such as the main-thread check in case 8.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Nothing validates the kind at construction; an unlisted value is only noticed at run time,
     * when it falls into the default branch.
     */
    public final int kind;
    /**
     * The meaning of arg1 and arg2 depends on the kind; for kind 13, for example, arg1 holds the
     * executor and arg2 the observer, the reverse of that constructor's parameter order.
     */
    public final Object target, arg1, arg2;

    /**
     * The parameter order is target, arg1, arg2, kind, which differs from the field order; the
     * caller must pair the kind with objects of exactly the types its case casts to.
     */
    public SwitchRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    // The error code is not kept.
    public SwitchRunnable(EncoderCallback callback, int errorCode, String message, Throwable cause) {
        // Fixes kind 11, so run() builds an EncodeException from the message and cause and hands
        // it to the callback's error handler.
        this.kind = 11;
        this.target = callback;
        this.arg1 = message;
        this.arg2 = cause;
    }

    /**
     * The observer goes into arg2 and the executor into arg1 because case 13 reads them back that
     * way; swapping the assignments would make run() cast an Executor to an Observer.
     */
    public SwitchRunnable(EncoderCallbackRegistry registry, Observable.Observer observer, Executor executor) {
        this.kind = 13;
        this.target = registry;
        this.arg2 = observer;
        this.arg1 = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Catches any kind outside 0 to 23, for example 24 or -1, and treats target as the
            // signature screen with two bitmaps to save.
            default: {
                ((HumanSignatureActivity) target).saveSignature(
                        (Bitmap) arg1,
                        (Bitmap) arg2
                );
                return;
            }
            // Registers a listener under an executor: it is added to the HashSet in field b and
            // mapped to the executor in the ArrayMap in field c. A listener registered twice stays
            // once in the set, and its executor is replaced by the newest one.
            case 0: {
                final n owner = (n) target;
                Executor executor = (Executor) arg1;
                q_2 listener = (q_2) arg2;
                l_2 callbackSet = owner.z;
                ((HashSet) callbackSet.b).add(listener);
                ((ArrayMap) callbackSet.c).put(listener, executor);
                return;
            }
            // Forwards the prepared-surface notification for the given capture session to the
            // wrapped platform callback.
            case 1: {
                final SessionCallbackCompat callbackCompat = (SessionCallbackCompat) target;
                CameraCaptureSession session = (CameraCaptureSession) arg1;
                Surface surface = (Surface) arg2;
                callbackCompat.callback.onSurfacePrepared(
                        session,
                        surface
                );
                return;
            }
            case 2: {
                final RequestMonitor requestMonitor = (RequestMonitor) target;
                DecryptAuthObserver observer = (DecryptAuthObserver) arg1;
                ListenableFuture future = (ListenableFuture) arg2;
                // getClass() is called only for its effect: a null monitor throws
                // NullPointerException here, before anything is logged or removed.
                requestMonitor.getClass();
                StringBuilder sb = new StringBuilder();
                sb.append("RequestListener");
                sb.append(" ");
                sb.append(observer);
                sb.append(" done ");
                sb.append(requestMonitor);
                Log.d("RequestMonitor", sb.toString());
                ((List) requestMonitor.requestFutures).remove(future);
                return;
            }
            case 3: {
                final LiveDataHolder liveDataHolder = (LiveDataHolder) target;
                DataObserver oldObserver = (DataObserver) arg1;
                DataObserver newObserver = (DataObserver) arg2;
                LiveData liveData = liveDataHolder.liveData;
                // The old observer is detached first so the LiveData never feeds both. A null old
                // observer, as on the first attach, skips removal.
                if (oldObserver != null) {
                    liveData.removeObserver(oldObserver);
                }
                // observeForever ignores any lifecycle, so the observer keeps receiving updates
                // until a later run removes it as the old observer.
                liveData.observeForever(newObserver);
                return;
            }
            case 4: {
                final ConditionalRunner conditionalRunner = (ConditionalRunner) target;
                Runnable whenSet = (Runnable) arg1;
                Runnable otherwise = (Runnable) arg2;
                // The flag is read when the task runs, not when it is built, so a change made in
                // between picks the other branch.
                if (conditionalRunner.condition) {
                    whenSet.run();
                } else {
                    otherwise.run();
                }
                return;
            }
            // Hands the processing node and map entry to the propagation context, which applies
            // the entry itself.
            case 5: {
                final PropagationContext propagationContext = (PropagationContext) target;
                ProcessingNode node = (ProcessingNode) arg1;
                Map.Entry entry = (Map.Entry) arg2;
                propagationContext.applyEntry(node, entry);
                return;
            }
            case 6: {
                final Recorder recorder = (Recorder) target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) arg1;
                DatabaseHolder databaseHolder = (DatabaseHolder) arg2;
                SurfaceRequest surfaceRequest2 = recorder.surfaceRequest;
                // A previous request is cancelled only while still unserviced; one already
                // serviced is left alone and simply replaced below.
                if (surfaceRequest2 != null && !surfaceRequest2.isServiced()) {
                    recorder.surfaceRequest.cancel();
                }
                // The new request and holder are stored before setupSurface runs, so the
                // recorder's fields already point at them during setup.
                recorder.surfaceRequest = surfaceRequest;
                recorder.holder = databaseHolder;
                recorder.setupSurface(surfaceRequest, databaseHolder, true);
                return;
            }
            case 7: {
                final RecorderHolder recorderHolder = (RecorderHolder) target;
                SurfaceRequest request = (SurfaceRequest) arg1;
                DatabaseHolder holder = (DatabaseHolder) arg2;
                Recorder recorder2 = (Recorder) recorderHolder.recorder;
                // The labelled block lets two paths jump straight to the warning at the end: an
                // already serviced request, and a session that already holds this same request.
                configure: {
                    boolean isServiced = request.isServiced();
                    if (!isServiced) {
                        VideoEncoderSession videoEncoderSession = recorder2.encoderSession;
                        SerialExecutor serialExecutor = recorder2.serialExecutor;
                        // State ordinals 0, 2 and 4 go on to build a new session, and 1 and 3 do
                        // so too unless they already serve this request. Any other ordinal throws,
                        // so a new state must be added here before it can occur.
                        switch (StateOrdinals.ordinalOf(videoEncoderSession.state)) {
                            case 0:
                            case 2:
                            case 4:
                                break;
                            case 1:
                            case 3: {
                                // The current session already serves this request.
                                if (videoEncoderSession.surfaceRequest == request) {
                                    break configure;
                                }
                                break;
                            }
                            default: {
                                throw new IllegalStateException("State " + StringFormatter.stateName(videoEncoderSession.state) + " is not handled");
                            }
                        }
                        VideoEncoderSession newSession = new VideoEncoderSession(
                                recorder2.encoderFactory,
                                serialExecutor,
                                recorder2.executor
                        );
                        MediaSpec mediaSpec = (MediaSpec) Recorder.currentValue(recorder2.mediaSpec);
                        VideoProfile videoProfile = recorder2.videoProfile;
                        ListenableFuture listenableFuture;
                        // A freshly built session is expected to be in ordinal 0. Any other
                        // ordinal produces an already failed future carrying an
                        // IllegalStateException instead of a configuration.
                        if (StateOrdinals.ordinalOf(newSession.state) != 0) {
                            IllegalStateException illegalStateException = new IllegalStateException("configure() shouldn't be called in ".concat(StringFormatter.stateName(newSession.state)));
                            FailedFuture failedFuture = new FailedFuture(
                                    1,
                                    illegalStateException
                            );
                            listenableFuture = failedFuture;
                        } else {
                            // The state and the request are recorded on the session before its
                            // ready, released and configure futures are created.
                            newSession.state = 2;
                            newSession.surfaceRequest = request;
                            Utils.logDebug(
                                    "VideoEncoderSession",
                                    "Create VideoEncoderSession: " + newSession);
                            // Two completers are built on the same session with modes 0 and 1, and
                            // their futures are stored as the session's ready and released
                            // futures.
                            ListenableFuture readyFuture = FutureAdapters.getFuture(new SessionCompleter(newSession, 0));
                            newSession.readyFuture = readyFuture;
                            ListenableFuture releasedFuture = FutureAdapters.getFuture(new SessionCompleter(newSession, 1));
                            newSession.releasedFuture = releasedFuture;
                            ListenableFuture configureFuture = FutureAdapters.getFuture(new ConfigureCompleter(
                                    newSession,
                                    request,
                                    holder,
                                    videoProfile,
                                    mediaSpec
                            ));
                            // The session's own callback on the configure result runs on the
                            // session executor. The wrapped future is what the recorder listens to
                            // below.
                            FutureUtils.addCallback(configureFuture, new SessionFutureCallback(2, newSession), newSession.executor);
                            listenableFuture = FutureUtils.wrap(configureFuture);
                        }

                        // The new session replaces the old one even when its future has already
                        // failed; that failure reaches the recorder through the RecorderCallback
                        // built with code 3 on the serial executor.
                        recorder2.encoderSession = newSession;
                        FutureUtils.addCallback(listenableFuture, new RecorderCallback(recorderHolder, 3, newSession), serialExecutor);
                        return;
                    }
                }
                // Reached for a request that is already serviced, and for one the current session
                // in ordinal 1 or 3 already holds; in both cases nothing is reconfigured.
                Utils.logWarning("Recorder", "Ignore the SurfaceRequest " + request + " isServiced: " + request.isServiced() + " VideoEncoderSession: " + recorder2.encoderSession + " has been configured with a persistent in-progress recording.");
                return;
            }
            // Cancels a surface update. It must run on the main thread and fails the state check
            // anywhere else.
            case 8: {
                final AtomicBoolean atomicBoolean = (AtomicBoolean) target;
                SurfaceObservable observable = (MutableSurfaceObservable) arg1;
                SurfaceObserver observer = (SurfaceObserver) arg2;
                Preconditions.checkState(Utils.isMainThread(), "Surface update cancellation should only occur on main thread.");
                // The flag is set before the observer is removed from the two lists.
                atomicBoolean.set(true);
                // Removing from both the registered and the pending observers stops notifications
                // whether registration had finished or was still queued.
                observable.state.observers.remove(observer);
                observable.pendingObservers.remove(observer);
                return;
            }
            case 9: {
                final AudioSource audioSource = (AudioSource) target;
                Executor executor2 = (Executor) arg1;
                RecorderCallback recorderCallback = (RecorderCallback) arg2;
                // A callback may be set only in ordinal 0. Ordinals 1 and 2 throw AssertionError,
                // and any other ordinal returns without registering anything.
                switch (StateOrdinals.ordinalOf(audioSource.state)) {
                    case 1: // fall-through
                    case 2: {
                        throw new AssertionError("The audio recording callback must be registered before the audio source is started.");
                    }
                    case 0: {
                        audioSource.callbackExecutor = executor2;
                        audioSource.callback = recorderCallback;
                    }
                }
                return;
            }
            // Passes the data callback and its serial executor on to the held audio source.
            case 10: {
                final AudioSourceHolder audioSourceHolder = (AudioSourceHolder) target;
                AudioDataCallback audioDataCallback = (AudioDataCallback) arg1;
                SerialExecutor serialExecutor = (SerialExecutor) arg2;
                audioSourceHolder.source.setCallback(audioDataCallback, serialExecutor);
                return;
            }
            // The error code dropped by the kind 11 constructor is not part of the exception built
            // here.
            case 11: {
                final EncoderCallback encoderCallback = (EncoderCallback) target;
                String message = (String) arg1;
                Throwable cause = (Throwable) arg2;
                EncodeException exception = new EncodeException(
                        message,
                        cause
                );
                encoderCallback.onEncodeError(exception);
                return;
            }
            case 12: {
                final EncoderImpl encoderImpl = (EncoderImpl) target;
                ArrayList arrayList = (ArrayList) arg1;
                Runnable runnable = (Runnable) arg2;
                // The codec is touched only when the encoder is not in state 8. In that state,
                // only the runnable and the state logic below run.
                if (encoderImpl.state != 8) {
                    if (!arrayList.isEmpty()) {
                        Utils.logDebug(encoderImpl.tag, "encoded data and input buffers are returned");
                    }
                    // Surface input is flushed rather than stopped unless skipFlush is set or the
                    // crash quirk is present. The flushed flag is what later spares the codec from
                    // resetCodec.
                    boolean surfaceInput = encoderImpl.input instanceof SurfaceInput;
                    // Surface input is flushed instead of stopped unless the device quirk forbids it.
                    if (surfaceInput && !encoderImpl.skipFlush
                            && DeviceQuirks.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
                        encoderImpl.mediaCodec.flush();
                        encoderImpl.flushed = true;
                    } else {
                        encoderImpl.mediaCodec.stop();
                    }
                }
                // The runnable runs after the codec is stopped or flushed, and before the state is
                // read for the transition below.
                runnable.run();
                // The state is read after the runnable, so changes it makes count. From state 7
                // the release finishes. Otherwise the encoder returns to state 1, and from 5 it
                // restarts; from 6 it restarts and then pauses again, so state 6 ends paused.
                int previousState = encoderImpl.state;
                if (previousState == 7) {
                    encoderImpl.finishRelease();
                } else {
                    if (!encoderImpl.flushed) {
                        encoderImpl.resetCodec();
                    }
                    encoderImpl.setState(1);
                    if (previousState == 5 || previousState == 6) {
                        encoderImpl.start();
                        if (previousState == 6) {
                            encoderImpl.pause();
                        }
                    }
                }
                return;
            }
            case 13: {
                final EncoderCallbackRegistry encoderCallbackRegistry = (EncoderCallbackRegistry) target;
                Observable.Observer observer2 = (Observable.Observer) arg2;
                Executor executor3 = (Executor) arg1;
                Map map = encoderCallbackRegistry.observers;
                // Both arguments are checked before put, so the map never gets a null key or
                // value. A NullPointerException leaves the registry unchanged.
                if (observer2 == null) {
                    throw new NullPointerException();
                }
                if (executor3 == null) {
                    throw new NullPointerException();
                }
                // Registering an observer again replaces its executor and does not add a second
                // entry.
                map.put(
                        observer2,
                        executor3
                );

                ObservedValue currentValue = encoderCallbackRegistry.currentValue;
                // The current value is dispatched right away on the observer's executor, so a new
                // observer sees the present state without waiting for the next change.
                executor3.execute(new DispatchRunnable(observer2, 26, currentValue));
                return;
            }
            case 14: {
                final EncoderCallbackHolder encoderCallbackHolder = (EncoderCallbackHolder) target;
                Executor executor4 = (Executor) arg1;
                EncoderCallback encoderCallback2 = (EncoderCallback) arg2;
                EncoderImpl encoderImpl2 = encoderCallbackHolder.encoder;
                // Callback notification is posted only while the encoder is not in state 8; in
                // that state nothing is posted.
                boolean active = encoderImpl2.state != 8;
                if (active) {
                    try {
                        // A null callback throws NullPointerException, which the catch below does
                        // not handle, so it propagates out of run().
                        Objects.requireNonNull(encoderCallback2);
                        CallbackRunnable callbackRunnable = new CallbackRunnable(
                                encoderCallback2,
                                1
                        );
                        executor4.execute(callbackRunnable);
                    } catch (RejectedExecutionException ex) {
                        Utils.logError(encoderImpl2.tag, "Unable to post to the supplied executor.", ex);
                    }
                }
                return;
            }
            case 15: {
                final EmojiInitHolder emojiInitHolder = (EmojiInitHolder) target;
                CloseHelper closeHelper = (CloseHelper) arg1;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) arg2;
                // Every Throwable is caught, including the RuntimeException thrown when no font
                // config can be created. The failure is reported through the close helper, and the
                // executor is shut down because no load will use it.
                try {
                    FontConfig fontConfig = Utils.createFontConfig(emojiInitHolder.context);
                    if (fontConfig != null) {
                        // On success the executor becomes the loading executor and stays running,
                        // since the loader callback gets it too.
                        fontConfig.config.setLoadingExecutor(threadPoolExecutor);
                        ((EmojiCompat.MetadataRepoLoader) fontConfig.loader).load(new LoaderCallback(closeHelper, threadPoolExecutor));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable e2) {
                    closeHelper.fail(e2);
                    threadPoolExecutor.shutdown();
                }
                return;

            }
            case 16: {
                final Player2 player2 = (Player2) target;
                ImmutableList.Builder listBuilder = (ImmutableList.Builder) arg1;
                PeriodId periodId = (PeriodId) arg2;
                // The list is built only when the task runs, so entries added to the builder
                // before then are included in the queue update.
                player2.collector.updateMediaPeriodQueue(listBuilder.build(), periodId);
                return;
            }
            case 17: {
                final PlaylistCallback playlistCallback = (PlaylistCallback) target;
                Pair<Integer, PeriodId> pair = (Pair) arg1;
                MediaLoadData mediaLoadData = (MediaLoadData) arg2;
                // The window index is unboxed from the pair's first element, and the pair's second
                // element is passed as the period id.
                playlistCallback.owner.eventDispatcher.onLoadEvent((Integer) pair.first, pair.second, mediaLoadData);
                return;
            }
            // Forwards an audio input format change, together with the decoder reuse details, to
            // the player's analytics collector reached through the delegate.
            case 18: {
                final DelegateHolder delegateHolder = (DelegateHolder) target;
                FormatInfo formatInfo = (FormatInfo) arg1;
                DecoderReuseInfo reuseInfo = (DecoderReuseInfo) arg2;
                ComponentListener componentListener = (ComponentListener) delegateHolder.delegate;
                String property = PlatformInfo.buildInfo;
                componentListener.player.analyticsCollector.onAudioInputFormatChanged(formatInfo, reuseInfo);
                return;
            }
            // Forwards a video input format change and its decoder reuse details to the
            // dispatcher's listener.
            case 19: {
                final VideoEventDispatcher eventDispatcher = (VideoEventDispatcher) target;
                FormatInfo formatInfo2 = (FormatInfo) arg1;
                DecoderReuseInfo reuseInfo2 = (DecoderReuseInfo) arg2;
                VideoRendererEventListener listener = (VideoRendererEventListener) eventDispatcher.listener;
                String property2 = PlatformInfo.buildInfo;
                listener.onVideoInputFormatChanged(formatInfo2, reuseInfo2);
                return;
            }
            case 20: {
                final TaggedHolder player2 = (TaggedHolder) target;
                SurfaceView surfaceView = (SurfaceView) arg1;
                SyncRunnable syncRunnable = (SyncRunnable) arg2;
                player2.getClass();
                AttachedSurfaceControl surfaceControl = surfaceView.getRootSurfaceControl();
                // When the view is not attached to a root surface control, nothing happens at all,
                // and the sync runnable is not run.
                if (surfaceControl != null) {
                    SurfaceSyncGroup surfaceSyncGroup = SurfaceSyncCompat.newSyncGroup();
                    // The new sync group is stored on the holder's target field before the surface
                    // control is added to it.
                    player2.target = surfaceSyncGroup;
                    boolean added = surfaceSyncGroup.add(surfaceControl, new h_2(0));
                    // add() must return true; a refused surface control fails this check before
                    // the runnable or the transaction runs.
                    CheckUtil.checkState(added);
                    // The runnable runs only after the control has joined the group, and a new
                    // transaction is applied to the root control afterwards.
                    syncRunnable.run();
                    SurfaceControlCompat.applyTransaction(surfaceControl, TransactionCompat.newTransaction());
                }
                return;
            }
            // Asks the screenshot recorder to capture the view for the given view-hierarchy node.
            case 21: {
                ((ScreenshotRecorder) target).captureView((View) arg1, (ViewHierarchyNode) arg2);
                return;
            }
            case 22: {
                ScopeCacheWriter cacheWriter = (ScopeCacheWriter) target;
                SpanContext spanContext = (SpanContext) arg1;
                Scope scope = (Scope) arg2;
                SentryOptions options = cacheWriter.options;
                // Without a span context, a default one is built from the scope's propagation
                // context, using its trace and span ids with operation "default" and origin
                // "auto". Both branches write to trace.json in the .scope-cache directory with the
                // writer's options.
                if (spanContext == null) {
                    io.sentry.PropagationContext scopes = scope.getPropagationContext();
                    SpanContext defaultContext = new SpanContext(
                            scopes.getTraceId(),
                            scopes.getSpanId(),
                            "default",
                            null,
                            null
                    );
                    defaultContext.setOrigin("auto");

                    ScopeCacheWriter.store(options, defaultContext, ".scope-cache", "trace.json");
                } else {
                    ScopeCacheWriter.store(options, spanContext, ".scope-cache", "trace.json");
                }
                return;
            }
            // Has the same shape as case 4 but reads the enabled flag of the switch state, again
            // at run time.
            case 23: {
                SwitchState switchState = (SwitchState) target;
                Runnable runnable = (Runnable) arg1;
                Runnable runnable2 = (Runnable) arg2;
                if (switchState.enabled) {
                    runnable.run();
                } else {
                    runnable2.run();
                }
                return;
            }
        }
    }
}
