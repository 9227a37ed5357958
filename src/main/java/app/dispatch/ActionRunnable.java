/*
 * Packs many unrelated deferred actions into one Runnable type. Each instance carries an int kind
 * and an untyped target; run switches on kind, casts target to the type that case expects and
 * performs one action on it. Callers must pair each kind with a target of the matching type, or
 * the cast throws ClassCastException. Any kind outside 0 to 27 falls to the default branch.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.Surface;

import androidx.activity.k_2;
import androidx.appcompat.app.F_2;
import androidx.camera.camera2.internal.E_2;
import androidx.camera.camera2.internal.a0;
import androidx.camera.camera2.internal.compat.t_2;
import androidx.camera.camera2.internal.y_2;
import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.imagecapture.f;
import androidx.camera.core.imagecapture.g_2;
import androidx.camera.core.processing.m_2;
import androidx.camera.core.processing.o_2;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.encoder.v_2;
import androidx.camera.video.s_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.n;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.audio.A_2;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import camera.OutputHolder;

import enums.EnumStates;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests.NewRequestsActivity;

/**
 * Runnable that performs one of several fixed actions on its target,
 * selected by {@code kind} at construction.
 */
public final class ActionRunnable implements Runnable {

    /** Selects the action performed by {@link #run()}. */
    public final int kind;
    /**
     * Object the selected action works on; its required type depends on kind.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always selects kind 16; the boolean is accepted but not stored.
     */
    public ActionRunnable(s_2 recorder, boolean flag) {
        this.kind = 16;
        this.target = recorder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: ((NewRequestsActivity) target).loadRequests(); break;
            case 1: { k_2 adapter = (k_2) target;
            // Runs the pending Runnable at most once: the field is cleared after it runs, so a
            // repeat run does nothing, but if the Runnable throws, the field stays set.
            Runnable action = adapter.b;
            if (action != null) {
                action.run();
                adapter.b = null;
            }  break; }
            case 2: F_2.a((F_2) target); break;
            case 3: ((t_2) target).b.onCameraAccessPrioritiesChanged(); break;
            // In this case and in case 16, getClass has no effect beyond throwing
            // NullPointerException when the reference is null.
            case 4: ((g_2) ((f) target).b).getClass(); break;
            case 5: ((androidx.camera.core.imagecapture.k_2) target).c(); break;
            case 6: { y_2 session = (y_2) target;
            // Acts only when the session's state field holds one particular value; in every other
            // state this case does nothing.
            if (session.c.I == 4) {
                session.c.K(false);
            }  break; }
            case 7: { a0 callback = (a0) target;
            if (((E_2) callback.a).I == 9) {
                ((E_2) callback.a).C();
            }  break; }
            // Passing true allows the running task, if any, to be interrupted.
            case 8: ((ListenableFuture) target).cancel(true); break;
            case 9: { Runnable actualCommand = (Runnable) target;
            // Negative values raise the thread's priority. The raised priority is never restored
            // after the command, so it stays on whichever thread ran it.
            android.os.Process.setThreadPriority(-16);
            actualCommand.run();
             break; }
            case 10: ((ScheduledFuture) target).cancel(true); break;
            // Completes the adapted future successfully with a null value.
            case 11: ((CallbackToFutureAdapter.Completer) target).set(null); break;
            case 12: ((SurfaceOutput) target).close(); break;
            case 13: { androidx.camera.core.processing.e_2 suspendResumeRunner = (androidx.camera.core.processing.e_2) target;
            suspendResumeRunner.j = true;
            suspendResumeRunner.a();
             break; }
            // Skips when the outputs map is null; otherwise calls c() on every processor in the
            // map's iteration order.
            case 14: { AbstractMap processors = (o_2) ((OutputHolder) target).outputs;
            if (processors != null) {
                for (m_2 processor : (Collection<m_2>) processors.values()) {
                    processor.c();
                }
            }  break; }
            case 15: { androidx.camera.video.internal.audio.e_2 source = (androidx.camera.video.internal.audio.e_2) target;
            // Branches on the state's ordinal: 1 calls c(1) then e(), 2 only logs that stop is a
            // no-op, and any other ordinal does nothing.
            int state = EnumStates.ordinal(source.g);
            if (state != 1) {
                if (state == 2) {
                    Logger.d("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                }
            } else {
                source.c(1);
                source.e();
            }  break; }
            case 16: ((AudioSource.AudioSourceCallback) target).getClass(); break;
            case 17: ((AudioStream.AudioStreamCallback) target).a(true); break;
            case 18: ((v_2) target).a(); break;
            // ActivityRecreator's recreate (core's internals), through its public entry point.
            case 19: ActivityCompat.recreate((Activity) target); break;
            case 20: { n loader = (n) target;
            // Loads emoji metadata from a font fetch and reports the outcome to whichever callback
            // is registered on the loader when the work finishes.
            synchronized (loader.d) {
                if (loader.h == null) {
                    // This returns from run itself, so neither callback is notified and b() is not
                    // called.
                    return;
                }
            }
            try {
                FontsContractCompat.FontInfo fontInfo = loader.c();
                int resultCode = fontInfo.getResultCode();
                if (resultCode == 2) {
                    synchronized (loader.d) {}
                }
                // Any result other than 0, including 2, is turned into an exception and ends in
                // the failure path below.
                if (resultCode != 0) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                }
                MetadataRepo metadata;
                try {
                    // Each beginSection is paired with an endSection in a finally block, so the
                    // trace sections stay balanced even when building the typeface or repo throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    Context context = loader.a;
                    FontsContractCompat.FontInfo[] fonts = {fontInfo};
                    Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                    ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.a, null, fontInfo.getUri());
                    // A null buffer or typeface becomes a failure, which the outer catch reports
                    // through onFailed.
                    if (buffer == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                    }
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        metadata = MetadataRepo.create(typeface, buffer);
                    } finally {
                        Trace.endSection();
                    }
                } finally {
                    Trace.endSection();
                }
                synchronized (loader.d) {
                    // The callback is read again under the lock because it may have been cleared
                    // since the early check; if it is now null, the loaded metadata is discarded.
                    EmojiCompat.MetadataRepoLoaderCallback callback = loader.h;
                    if (callback != null) {
                        callback.onLoaded(metadata);
                    }
                }
                // b() runs after both success and failure, so the loader is cleaned up on either
                // path.
                loader.b();
            } catch (Throwable throwable) {
                synchronized (loader.d) {
                    EmojiCompat.MetadataRepoLoaderCallback callback = loader.h;
                    if (callback != null) {
                        callback.onFailed(throwable);
                    }
                }
                loader.b();
            }  break; }
            // ProcessLifecycleOwner's delayed-pause runnable: ON_PAUSE, then ON_STOP, each only if due.
            case 21: { ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) target;
            processLifecycleOwner.dispatchPauseIfNeeded$lifecycle_process_release();
            processLifecycleOwner.dispatchStopIfNeeded$lifecycle_process_release();  break; }
            case 22: { androidx.media3.common.util.o_2 listenerHolder = (androidx.media3.common.util.o_2) target;
            // The holder's reference may return null; in that case the network type is not
            // delivered.
            NetworkTypeObserver.Listener listener = (NetworkTypeObserver.Listener) listenerHolder.a.get();
            if (listener != null) {
                listener.a(listenerHolder.c.b());
            }  break; }
            case 23: { androidx.media3.exoplayer.analytics.d_2 collector = (androidx.media3.exoplayer.analytics.d_2) target;
            androidx.media3.exoplayer.analytics.a_2 eventTime = collector.h0();
            collector.m0(eventTime, 1028, new androidx.media3.exoplayer.analytics.b_2(eventTime));
            collector.f.d();  break; }
            case 24: { A_2 audioSinkImpl = (A_2) target;
            // Fires only once j0 reaches 300_000: it sets the flag and resets j0 to 0. For
            // example, 299_999 does nothing, while 300_000 triggers the flag and resets j0.
            if (audioSinkImpl.j0 >= 300_000L) {
                audioSinkImpl.s.a.E1 = true;
                audioSinkImpl.j0 = 0L;
            }  break; }
            case 25: ((androidx.media3.exoplayer.video.d_2) target).g.a(); break;
            case 26: ((androidx.media3.exoplayer.video.v_2) target).n--; break;
            case 27: { SphericalGLSurfaceView view = (SphericalGLSurfaceView) target;
            Surface surface = view.h;
            if (surface != null) {
                // Listeners are notified while the surface is still valid, before the texture and
                // surface are released.
                for (SphericalGLSurfaceView.VideoSurfaceListener videoSurfaceListener : (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) view.a) {
                    videoSurfaceListener.l();
                }
            }
            SurfaceTexture surfaceTexture = view.g;
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            if (surface != null) {
                surface.release();
            }
            // Clearing both fields makes a repeated run skip notification and release.
            view.g = null;
            view.h = null;  break; }
            // Catches every kind not listed above, including negative values.
            default: ((androidx.media3.ui.e_2) target).f(false);
        }
    }
}
