/*
 * Implements many unrelated callback interfaces from the camera, media and signing libraries in
 * one class, and routes each callback to a single stored target. Methods that serve several roles,
 * such as attachCompleter, accept, c and invoke, pick a branch by the kind fixed at construction.
 * Methods with one role ignore kind and only cast target. Each instance must be built with a kind
 * and target that match the interface it will be called through, because most branches cast target
 * and a wrong pairing throws ClassCastException. Both fields are final, so an instance never
 * changes after construction.
 */
package app.dispatch2;

import android.media.Image;
import android.os.SystemClock;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.internal.m_2;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.processing.l_2;
import androidx.camera.core.processing.n;
import androidx.camera.video.internal.audio.e_2;
import androidx.camera.video.internal.encoder.OutputConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.E_2;
import androidx.media3.common.N_2;
import androidx.media3.common.V_2;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.r_2;
import androidx.media3.common.util.z_2;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.decoder.DecoderOutputBuffer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.u_2;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.h_2;
import androidx.media3.exoplayer.trackselection.k_2;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.g_2;
import androidx.media3.extractor.ts.B_2;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import executors.CloseHelper;

import extractors.ExtractorsAdapter;

import java.io.IOException;

import org.elvatro.CertificateListAdapter;
import org.elvatro.ItemViewHolder;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesAdapter$ClickListener;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.PdfSignRequestFragment;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestItem;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestsAdapter$ClickListener;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsAdapter$ClickListener;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.keshavarzi.signature.MainActivity;

public final class MultiCallback
    implements SignRequestsAdapter$ClickListener,
        ActivityResultCallback,
        TransactionsAdapter$ClickListener,
        MssSessionStatusObserver,
        CallbackToFutureAdapter.Resolver,
        ImageReaderProxy.OnImageAvailableListener,
        AsyncFunction,
        OutputConfig,
        ListenerSet.Event,
        AudioCapabilitiesReceiver.Listener,
        ProgressiveMediaExtractor.Factory,
        DefaultTrackSelector.TrackInfo.Factory,
        BinarySearchSeeker.SeekTimestampConverter,
        Consumer,
        DecoderOutputBuffer.Owner,
        ReorderingBufferQueue.OutputConsumer,
        UserRepoImpl.CertStatusObserver,
        KeshavarziCertificatesAdapter$ClickListener {
    // Selects which wrapped callback this instance stands for.
    public final int kind;

    /**
     * The object each callback forwards to or mutates; its required type depends on kind and on
     * which interface method is invoked.
     */
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kinds 4, 6 and 7 store the completer in a field of the target, so that object can finish
        // the future later. Kind 5 and every kind outside 4 to 7 hand the completer to a
        // DispatchRunnable queued on an executor. The returned string is the future's debug tag,
        // as the CallbackToFutureAdapter resolver contract uses it.
        switch (this.kind) {
            case 4:
                m_2 requestListener = (m_2) this.target;
                requestListener.c = completer;
                return "RequestCompleteListener[" + requestListener + "]";
            case 5:
                final b0_2 liveDataHolder = (b0_2) this.target;
                CloseHelper.executor().execute(new DispatchRunnable(liveDataHolder, 7, completer));
                // The tag ends with the current uptime in milliseconds, so it reads like "<holder>
                // [fetch@12345]".
                return liveDataHolder + " [fetch@" + SystemClock.uptimeMillis() + "]";
            case 6:
                l_2 futureOwner = (l_2) this.target;
                futureOwner.p = completer;
                return "SettableFuture hashCode: " + futureOwner.hashCode();
            case 7:
                ((n) this.target).k = completer;
                return "SurfaceOutputImpl close future complete";
            default:
                final e_2 audioSource = (e_2) this.target;
                // Any kind other than 4 to 7 lands here, so target must be an e_2. Its runnable
                // goes to the target's own executor field a rather than to the CloseHelper
                // executor.
                audioSource.a.execute(new DispatchRunnable(audioSource, 19, completer));
                return "AudioSource-release";
        }
    }

    @Override
    public void onItemSelected(final SignRequestItem item, final int position) {
        ((SignManagerActivity) this.target).showRequest(item, position);
    }

    @Override
    public void accept(final Object value) {
        // Kind 23 records a text entry and may emit it; every other kind treats target as an
        // ImmutableList.Builder and appends the value.
        switch (this.kind) {
            case 23:
                g_2 textOutput = (g_2) this.target;
                androidx.media3.extractor.text.a_2 owner = (androidx.media3.extractor.text.a_2) value;
                androidx.media3.extractor.text.f entry =
                        new androidx.media3.extractor.text.f(owner.b, androidx.media3.exoplayer.metadata.a_2.v(owner.a, owner.c));
                // The entry is added to c before the check, so it is kept even when it is not
                // emitted now.
                textOutput.c.add(entry);
                long startLimit = textOutput.j;
                // When j equals -9223372036854775807L (Long.MIN_VALUE + 1), the comparison is
                // skipped and every entry is emitted. Otherwise only entries whose d is at or past
                // j reach d(). For example, with j = 5000 an entry with d = 4000 is stored but not
                // emitted.
                if (startLimit == -9223372036854775807L || owner.d >= startLimit) {
                    textOutput.d(entry);
                }
                break;
            default:
                ((ImmutableList.Builder) this.target).add((androidx.media3.extractor.text.a_2) value);
                break;
        }
    }

    @Override
    public ListenableFuture apply(final Object input) {
        // Delegates the transform to the target's invoke. A result that is not a ListenableFuture
        // throws ClassCastException at this cast.
        return (ListenableFuture) ((androidx.camera.lifecycle.d_2) this.target).invoke(input);
    }

    @Override
    public ImmutableList b(final int rendererIndex, final N_2 group, final int[] supports) {
        k_2 params = (k_2) this.target;
        ImmutableList.Builder builder = ImmutableList.builder();
        // Builds one h_2 for each index from 0 to group.a - 1 and pairs it with supports[index].
        // supports needs at least group.a entries or the loop throws
        // ArrayIndexOutOfBoundsException. When group.a is 0 the list is empty.
        for (int index = 0; index < group.a; index++) {
            builder.add(new h_2(rendererIndex, group, index, params, supports[index]));
        }
        return builder.build();
    }

    @Override
    public void c(final long timeUs, final r_2 buffer) {
        // Kind 26 forwards to b_2.d and every other kind to b_2.e; both receive the target's c
        // field, so only the chosen helper differs.
        switch (this.kind) {
            case 26:
                androidx.media3.extractor.b_2.d(timeUs, buffer, ((B_2) this.target).c);
                return;
            default:
                androidx.media3.extractor.b_2.e(timeUs, buffer, ((B_2) this.target).c);
                return;
        }
    }

    @Override
    public void onTransactionClicked(final ITransaction transaction) {
        ((TransactionsActivity) this.target).openTransactionDetails(transaction);
    }

    @Override
    public void onCertificateClick(final ICertInfo info) {
        ((KeshavarziCertificatesActivity) this.target).openCertificateDetails(info);
    }

    @Override
    public ExtractorsAdapter d() {
        // Each call wraps the stored ExtractorsFactory in a new ExtractorsAdapter, so no adapter
        // is shared between calls.
        return new ExtractorsAdapter((ExtractorsFactory) this.target);
    }

    @Override
    public void e(final ImageReaderProxy imageReaderProxy) {
        androidx.camera.extensions.internal.compat.workaround.a_2 workaround =
                (androidx.camera.extensions.internal.compat.workaround.a_2) this.target;
        // The whole body holds the lock object in workaround.a, so d, g and h are read together
        // with any other code that locks the same object. Once d is true, the method returns
        // without acquiring an image from the reader.
        synchronized (workaround.a) {
            if (workaround.d) {
                return;
            }
            ImageProxy imageProxy = imageReaderProxy.g();
            // A null proxy or a null underlying Image is skipped, and nothing is queued.
            if (imageProxy != null) {
                Image image = imageProxy.k0();
                if (image != null) {
                    // When g is set and h is not -1, h overwrites the image timestamp before
                    // queuing. Otherwise the timestamp stays as produced.
                    if (workaround.g) {
                        long timestamp = workaround.h;
                        if (timestamp != -1) {
                            image.setTimestamp(timestamp);
                        }
                    }
                    workaround.b.queueInputImage(image);
                }
            }
        }
    }

    @Override
    public long g(final long timeUs) {
        androidx.media3.extractor.n streamInfo = (androidx.media3.extractor.n) this.target;
        // Scales timeUs by e / 1,000,000, multiplying before dividing so no fraction is lost
        // early, then passes the result to z_2.h with bounds 0 and j - 1. For example, e = 44100
        // and timeUs = 500000 give 22050 before that call.
        return z_2.h((timeUs * streamInfo.e) / 1000000L, 0L, streamInfo.j - 1L);
    }

    @Override
    public void onStatusChanged(final SessionStatus status) {
        MainActivity activity = (MainActivity) this.target;
        int i = MainActivity.G_3;
        activity.getClass();
        // VERSION_INCOMPATIBLE gets its own handler. Any other status logs out a logged-in user
        // and then finishes the activity and removes its task.
        if (status == SessionStatus.VERSION_INCOMPATIBLE) {
            activity.onVersionIncompatible();
        } else {
            if (MSAU.getInstance().getUserManager().isUserLoggedIn()) {
                MSAU.getInstance().logout(activity);
            }
            activity.finishAndRemoveTask();
        }
    }

    @Override
    public void invoke(final Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Kinds 14 to 17 each pass the target to one AnalyticsListener method. Kind 13 and every
        // other kind, including 18 from the long-value constructor, only call getClass on the
        // listener, which throws NullPointerException if the listener is null.
        switch (this.kind) {
            case 13:
                analyticsListener.getClass();
                return;
            case 14:
                E_2 commonEvent = (E_2) this.target;
                analyticsListener.l(commonEvent);
                return;
            case 15:
                androidx.media3.exoplayer.f exoEvent = (androidx.media3.exoplayer.f) this.target;
                analyticsListener.c(exoEvent);
                return;
            case 16:
                androidx.media3.exoplayer.source.z_2 mediaLoadData = (androidx.media3.exoplayer.source.z_2) this.target;
                analyticsListener.f(mediaLoadData);
                return;
            case 17:
                V_2 videoEvent = (V_2) this.target;
                analyticsListener.b(videoEvent);
                int value = videoEvent.a;
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }

    @Override
    public void onCertStatusExtracted(final CertInfo.CertValidationStatus status) {
        CertificateListAdapter.applyValidationStatus((ItemViewHolder) this.target, status);
    }

    /**
     * The collector argument is not stored; only log and kind are kept, and kind later picks the
     * branch in invoke.
     */
    public MultiCallback(androidx.media3.exoplayer.analytics.a_2 collector, Object log, int kind) {
        this.kind = kind;
        this.target = log;
    }

    /**
     * Fixes kind 16, so invoke passes mediaLoadData to the listener's f method. The period id,
     * error and cancel flag are not stored.
     */
    public MultiCallback(androidx.media3.exoplayer.analytics.a_2 collector, u_2 mediaPeriodId,
            androidx.media3.exoplayer.source.z_2 mediaLoadData, IOException error, boolean wasCanceled) {
        this.kind = 16;
        this.target = mediaLoadData;
    }

    /**
     * Fixes kind 18, which invoke handles in its default branch; the long value is not stored.
     */
    public MultiCallback(androidx.media3.exoplayer.analytics.a_2 collector, Object ms, long value) {
        this.kind = 18;
        this.target = ms;
    }

    /**
     * The result is cast to ActivityResult, so this instance fits only a launcher whose result
     * type is ActivityResult.
     */
    @Override
    public void onActivityResult(final Object result) {
        ((PdfSignRequestFragment) this.target).onConfirmResult((androidx.activity.result.ActivityResult) result);
    }
}
