/*
 * Packs a receiver, a payload and an integer kind into one Runnable, so a single class can carry
 * many different deferred actions to an executor or handler. The constructor only stores the three
 * values, and run() switches on kind, casts receiver and payload to the types that branch expects,
 * and calls into them. A kind paired with objects of the wrong types fails with ClassCastException
 * only when run() executes. Case 28 posts a new instance with kind 29, which falls to the default
 * branch, so those two branches form a chain across executors.
 */
package app.dispatch2;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Size;
import android.view.Surface;

import androidx.activity.H_2;
import androidx.activity.n;
import androidx.appcompat.app.K_2;
import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.imagecapture.h_2;
import androidx.camera.core.impl.N_2;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.S_2;
import androidx.camera.core.impl.Z_2;
import androidx.camera.core.impl.a0;
import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.q0_2;
import androidx.camera.core.impl.r0_2;
import androidx.camera.core.processing.e_2;
import androidx.camera.core.processing.g_2;
import androidx.camera.video.O_2;
import androidx.camera.video.U_2;
import androidx.camera.video.X_2;
import androidx.camera.video.d0_2;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.s_2;
import androidx.camera.video.internal.encoder.v_2;
import androidx.camera.video.internal.encoder.x_2;
import androidx.camera.video.internal.encoder.z_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.C_2;

import app.dispatch.ActionRunnable;

import camera.ProcessorEvent;
import camera.SurfaceRequest;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.PdfSignRequestFragment;

import render.RenderChecks;

import state.States;

/** Runs one of several deferred actions, chosen by {@code kind}, on a receiver and a payload. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 each have their own case, and every other value
     * takes the default branch.
     */
    public final int kind;
    /**
     * Object the chosen action acts on; its required type depends on kind.
     */
    public final Object receiver;
    /**
     * Argument for the action; its required type also depends on kind.
     */
    public final Object payload;

    /**
     * Kind comes between receiver and payload here, unlike the field order; swapping receiver and
     * payload compiles but fails later, when run() casts them.
     */
    public DispatchRunnable(Object receiver, int kind, Object payload) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PdfSignRequestFragment) this.receiver).launchConfirmActivity((File) this.payload);
                break;
            case 1:
                ((ResourcesCompat.FontCallback) this.receiver).onFontRetrieved((Typeface) this.payload);
                break;
            case 2:
                n._access$addObserverForBackInvoker((C_2) this.receiver, (H_2) this.payload);
                break;
            case 3:
                K_2 owner = (K_2) this.receiver;
                Runnable runnable = (Runnable) this.payload;
                // Dereferences owner, so a null receiver throws NullPointerException before the
                // runnable starts.
                owner.getClass();
                // The finally block calls owner.b() even when the runnable throws, and the
                // exception still propagates afterwards.
                try {
                    runnable.run();
                } finally {
                    owner.b();
                }
                break;
            case 4:
                N_2 pending = (N_2) this.receiver;
                Observable.Observer pendingObserver = (Observable.Observer) this.payload;
                Exception failure;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // On success the observer receives the stored value and the method returns; an
                    // ExecutionException or InterruptedException is instead routed to onError
                    // below.
                    pendingObserver.a(pending.a.b);
                    return;
                } catch (ExecutionException executionException) {
                    failure = executionException;
                } catch (InterruptedException interruptedException) {
                    failure = interruptedException;
                }
                // Reached only from the catch blocks, because the success path returns.
                pendingObserver.onError(failure);
                break;
            case 5:
                S_2 deferrable = (S_2) this.receiver;
                String stackTrace = (String) this.payload;
                try {
                    // Blocks until the future in deferrable.e completes; on normal completion the
                    // static counter n is decremented, m_3 is read, both go to e() with a
                    // termination message, and the method returns.
                    deferrable.e.get();
                    deferrable.e(S_2.n.decrementAndGet(), S_2.m_3.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    // Any failure of get() is logged along with the stack trace captured in the
                    // payload.
                    Logger.e("DeferrableSurface", "Unexpected surface termination for " + deferrable + "\nStack Trace:\n" + stackTrace);
                    synchronized (deferrable.a) {
                        String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrable, deferrable.c, deferrable.b);
                        // The closed flag and use count in the message are read under the lock
                        // deferrable.a; throwing here ends the case, so case 5 never falls through
                        // into case 6.
                        throw new IllegalArgumentException(message, e);
                    }
                }
            case 6:
                b0_2 liveHolder = (b0_2) this.receiver;
                Z_2 wrapper = (Z_2) this.payload;
                liveHolder.a.i(wrapper);
                break;
            case 7:
                b0_2 liveDataHolder = (b0_2) this.receiver;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.payload;
                // A null current value means nothing has been set yet, so the completer fails with
                // IllegalStateException; otherwise it completes with value.a.
                a0 value = (a0) liveDataHolder.a.d();
                if (value == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    break;
                } else {
                    completer.set(value.a);
                    break;
                }
            case 8:
                Z_2 observerWrapper = (Z_2) this.receiver;
                a0 update = (a0) this.payload;
                // Delivers the update only while the wrapper's flag is true, so an update queued
                // after the flag is cleared is dropped.
                if (observerWrapper.a.get()) {
                    observerWrapper.b.a(update.a);
                }
                break;
            case 9:
                e_2 processor = (e_2) this.receiver;
                SurfaceOutput surfaceOutput = (SurfaceOutput) this.payload;
                // Requests the output's Surface, passing executor processor.c and a callback, then
                // registers the surface with the renderer and records it in map h under the same
                // SurfaceOutput key.
                Surface outputSurface = surfaceOutput.getSurface(processor.c, new androidx.camera.core.internal.d_2(processor, 1, surfaceOutput));
                processor.a.g(outputSurface);
                processor.h.put(surfaceOutput, outputSurface);
                break;
            case 10:
                e_2 textureProcessor = (e_2) this.receiver;
                final SurfaceRequest surfaceRequest = (SurfaceRequest) this.payload;
                // Increments counter i before the new input surface is set up.
                textureProcessor.i++;
                g_2 renderer = textureProcessor.a;
                // The renderer is checked for initialization and for the current thread before a
                // SurfaceTexture is built on the texture name renderer.m_3.
                RenderChecks.checkInitialized(renderer.a, true);
                RenderChecks.checkThread(renderer.c);
                final SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.m_3);
                Size size = surfaceRequest.size;
                // The buffer takes the request's size; a 1920x1080 request gives a 1920x1080
                // buffer.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                final Surface surface = new Surface(surfaceTexture);
                androidx.camera.core.impl.utils.executor.d_2 cameraExecutor = textureProcessor.c;
                // The listener and the result callback of provideSurface both run on
                // cameraExecutor, and the result callback receives the texture and surface created
                // above.
                surfaceRequest.addListener(cameraExecutor, new h_2(textureProcessor, 1, surfaceRequest));
                surfaceRequest.provideSurface(surface, cameraExecutor, new androidx.camera.core.processing.d_2(textureProcessor, surfaceRequest, surfaceTexture, surface));
                // Frame-available events go to the processor itself, delivered on its handler d.
                surfaceTexture.setOnFrameAvailableListener(textureProcessor, textureProcessor.d);
                break;
            case 11:
                androidx.camera.core.processing.n node = (androidx.camera.core.processing.n) this.receiver;
                ((Consumer) ((AtomicReference) this.payload).get()).accept(new ProcessorEvent(node));
                break;
            case 12:
                ((Executor) this.receiver).execute((Runnable) this.payload);
                break;
            case 13:
                androidx.camera.video.j_2 stateSource = (androidx.camera.video.j_2) this.receiver;
                d0_2 event = (d0_2) this.payload;
                // Passes the event to the receiver's consumer j.
                stateSource.j.accept(event);
                break;
            case 14:
                U_2 target = (U_2) this.receiver;
                // Calls D() only when the payload is the same object as target.o (identity, not
                // equals), so a value queued before o changed does nothing.
                if ((S_2) this.payload == target.o) {
                    target.D();
                    break;
                }
                break;
            case 15:
                O_2 removedOutput = (O_2) this.receiver;
                q0_2 container = (r0_2) this.payload;
                // Removes the output from both collections of the container.
                container.b.d.remove(removedOutput);
                container.e.remove(removedOutput);
                break;
            case 16:
                X_2 surfaceConsumer = (X_2) this.receiver;
                // Hands the payload surface to the receiver's field h.
                surfaceConsumer.h.a((Surface) this.payload);
                break;
            case 17:
                ((AudioSource.AudioSourceCallback) this.receiver).onError((Throwable) this.payload);
                break;
            case 18:
                androidx.camera.video.internal.audio.e_2 audioSource = (androidx.camera.video.internal.audio.e_2) this.receiver;
                Encoder.ByteBufferInput byteBufferInput = (Encoder.ByteBufferInput) this.payload;
                // States 0 and 1 install the new input only when it differs from the current one
                // in l; state 2 throws AssertionError; any other state does nothing.
                int stateIndex = States.ordinal(audioSource.g);
                if (stateIndex != 0 && stateIndex != 1) {
                    if (stateIndex == 2) {
                        throw new AssertionError("AudioSource is released");
                    }
                } else if (audioSource.l != byteBufferInput) {
                    audioSource.b(byteBufferInput);
                    break;
                }
                break;
            case 19:
                final androidx.camera.video.internal.audio.e_2 releasedSource = (androidx.camera.video.internal.audio.e_2) this.receiver;
                CallbackToFutureAdapter.Completer releaseCompleter = (CallbackToFutureAdapter.Completer) this.payload;
                // Dereferences the source so a null receiver throws before any release step.
                releasedSource.getClass();
                try {
                    // The release steps, ending with c(3), run only from state 0 or 1; from any
                    // other state the completer is still set to null, so repeated release requests
                    // all complete.
                    int releaseState = States.ordinal(releasedSource.g);
                    if (releaseState == 0 || releaseState == 1) {
                        releasedSource.b(null);
                        releasedSource.e.a();
                        releasedSource.d.a();
                        releasedSource.d();
                        releasedSource.c(3);
                    }
                    releaseCompleter.set(null);
                    break;
                } catch (Throwable releaseError) {
                    releaseCompleter.setException(releaseError);
                    break;
                }
            case 20:
                androidx.camera.video.internal.audio.e_2 callbackSource = (androidx.camera.video.internal.audio.e_2) this.receiver;
                ((AudioSource.AudioSourceCallback) this.payload).b(callbackSource.t);
                break;
            case 21:
                Executor executor = (Executor) this.receiver;
                final v_2 callbackHolder = (v_2) this.payload;
                // Fails fast on a null holder before queuing an ActionRunnable of kind 18 on the
                // executor.
                Objects.requireNonNull(callbackHolder);
                executor.execute(new ActionRunnable(18, callbackHolder));
                break;
            case 22:
                x_2 completerOwner = (x_2) this.receiver;
                // Drops the payload completer from the owner's collection l.
                completerOwner.l.remove((CallbackToFutureAdapter.Completer) this.payload);
                break;
            case 23:
                x_2 bufferOwner = (x_2) this.receiver;
                // Drops the payload entry from the owner's collection m_3.
                bufferOwner.m_3.remove((z_2) this.payload);
                break;
            case 24:
                Map.Entry entry = (Map.Entry) this.receiver;
                ((Observable.Observer) entry.getKey()).a((androidx.camera.video.internal.b_2) this.payload);
                break;
            case 25:
                s_2 observerRegistry = (s_2) this.receiver;
                Observable.Observer removedObserver = (Observable.Observer) this.payload;
                Map observers = observerRegistry.a;
                // Rejects a null observer before removing it from the registry map.
                Objects.requireNonNull(removedObserver);
                observers.remove(removedObserver);
                break;
            case 26:
                Observable.Observer targetObserver = (Observable.Observer) this.receiver;
                targetObserver.a((androidx.camera.video.internal.b_2) this.payload);
                break;
            case 27:
                v_2 errorHolder = (v_2) this.receiver;
                MediaCodec.CodecException codecException = (MediaCodec.CodecException) this.payload;
                x_2 failingEncoder = errorHolder.k;
                int errorState = States.ordinal(failingEncoder.D);
                // States 1 to 6 report the codec error through c(1, message, exception); states 0,
                // 7 and 8 ignore it; any other state throws IllegalStateException naming the
                // state. With state 3, for example, c is called.
                if (errorState != 1 && errorState != 2 && errorState != 3 && errorState != 4 && errorState != 5 && errorState != 6) {
                    if (errorState != 0 && errorState != 7 && errorState != 8) {
                        throw new IllegalStateException("Unknown state: ".concat(String.valueOf(failingEncoder.D)));
                    }
                } else {
                    failingEncoder.c(1, codecException.getMessage(), codecException);
                    break;
                }
                break;
            case 28:
                v_2 formatHolder = (v_2) this.receiver;
                MediaFormat mediaFormat = (MediaFormat) this.payload;
                // When flag j is set, the format change is only logged, as after a codec reset.
                if (formatHolder.j) {
                    Logger.w(formatHolder.k.a, "Receives onOutputFormatChanged after codec is reset.");
                    break;
                } else {
                    int formatState = States.ordinal(formatHolder.k.D);
                    // Uses the same state split as case 27: states 1 to 6 forward the format, 0, 7
                    // and 8 ignore it, and others throw.
                    if (formatState != 1 && formatState != 2 && formatState != 3 && formatState != 4 && formatState != 5 && formatState != 6) {
                        if (formatState != 0 && formatState != 7 && formatState != 8) {
                            throw new IllegalStateException("Unknown state: ".concat(String.valueOf(formatHolder.k.D)));
                        }
                    } else {
                        EncoderCallback callback;
                        Executor callbackExecutor;
                        // Callback and executor are read together under lock b, and the executor
                        // is then used outside the lock.
                        synchronized (formatHolder.k.b) {
                            x_2 encoder = formatHolder.k;
                            callback = encoder.r;
                            callbackExecutor = encoder.s;
                        }
                        try {
                            // Posts kind 29, which reaches the default branch and passes the
                            // format to the callback wrapped in a CallbackAction of kind 11.
                            callbackExecutor.execute(new DispatchRunnable(callback, 29, mediaFormat));
                        } catch (RejectedExecutionException e) {
                            Logger.e(formatHolder.k.a, "Unable to post to the supplied executor.", e);
                        }
                    }
                }
                break;
            default:
                ((EncoderCallback) this.receiver).a0(new CallbackAction(11, (MediaFormat) this.payload));
                break;
        }
    }
}
