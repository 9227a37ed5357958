/*
 * Lets one class serve as many unrelated callbacks, codecs and adapters: each constructor sets
 * `kind` and puts the object it works on in `target`, and each method casts `target` to the type
 * it needs. A method therefore works only on an instance whose constructor stored a matching
 * object; on any other instance the cast throws ClassCastException. `kind` is read again only in
 * onApplyWindowInsets, onFailure, onSuccess and clone, where it picks a branch. The companion's
 * getInstance keeps one lazily created instance built from the application context, whose target
 * is the sign-in store used by clearStore.
 */
package app.core

import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import androidx.arch.core.util.Function
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.core.impl.o0_2
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.video.internal.encoder.InputBuffer
import androidx.camera.video.internal.encoder.x_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.CancellationSignal
import androidx.core.util.Supplier
import androidx.core.view.ActionProvider
import androidx.core.view.DifferentialMotionFlingTarget
import androidx.core.view.K_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.media3.decoder.CryptoConfig
import androidx.media3.exoplayer.drm.DrmSession
import androidx.transition.p_2
import checks.StateCheck
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.common.util.concurrent.ListenableFuture
import compat.AudioAttributesHelper
import compat.NodeInfo
import compat.ProviderApi26
import compat.ProviderLegacy
import completion.ResultCompleter
import coordinator.ChildLayoutParams
import der.DerInput
import der.DerOutput
import insets.InsetsCallback
import insets.InsetsHost
import io.sentry.SentryLevel
import io.sentry.android.core.A_2
import io.sentry.android.core.P_2
import io.sentry.android.replay.util.TextLayout
import io.sentry.cache.tape.ObjectQueue
import io.sentry.featureflags.IFeatureFlagBuffer
import io.sentry.j0
import log.TagLogger
import okhttp3.tls.internal.der.BasicDerAdapter
import okhttp3.tls.internal.der.DerAdapter
import org.json.JSONException
import org.spongycastle.asn1.ASN1Encodable
import tasks.TaggedCallback
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.Objects
import java.util.UUID
import java.util.Vector
import java.util.WeakHashMap

open class TaggedHolder(@JvmField val kind: Int, @JvmField var target: Any?) : OnApplyWindowInsetsListener,
    DifferentialMotionFlingTarget, BasicDerAdapter.Codec<Any>, ActionProvider.VisibilityListener,
    AsyncFunction<Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>, Supplier<Any?>, FutureCallback<Any?>,
    DrmSession, CancellationSignal.OnCancelListener, TextLayout, ObjectQueue.Converter<Any?>, IFeatureFlagBuffer {

    /**
     * Leaves target null, so target must be assigned before any method that casts it is called.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Runs with kind 0 and makes the SignInStore the target, which clearStore later casts back.
     */
    constructor(context: Context) : this(0, null) {
        val store = SignInStore.getInstance(context)
        target = store
        store.loadDefaults()
        val accountId = store.getString("defaultGoogleSignInAccount")
        // A null or empty default account id skips the options lookup, so the store is still kept
        // as target.
        if (!TextUtils.isEmpty(accountId)) {
            // The options are stored under a key derived from the account id, so each account has
            // its own entry.
            val optionsJson = store.getString(SignInStore.keyFor("googleSignInOptions", accountId))
            if (optionsJson != null) {
                // A malformed stored value is swallowed here, so construction still finishes with
                // the store in place.
                try {
                    GoogleSignInOptions.D(optionsJson)
                } catch (ignored: JSONException) {
                }
            }
        }
    }

    /**
     * For kind 10 the target is the CaptureSessionOnClosedNotCalledQuirk itself, or null when
     * quirks has none. Any other kind stores that quirk's `a` field, which is also null when the
     * quirk is absent, because of the safe call.
     */
    constructor(quirks: o0_2, kind: Int) : this(kind, null) {
        when (kind) {
            10 -> {
                target = quirks.b(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
            }
            else -> {
                val aeFpsRangeLegacyQuirk = quirks.b(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
                target = aeFpsRangeLegacyQuirk?.a
            }
        }
    }

    /**
     * Runs with kind 16 and makes the built AudioAttributes the target.
     */
    constructor(attributes: androidx.media3.common.d_2) : this(16, null) {
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        val sdk = Build.VERSION.SDK_INT
        // The two version checks are independent, so a device on API 32 or later gets both the API
        // 29 call and the two API 32 calls on the same builder before build.
        if (sdk >= 29) {
            androidx.media3.common.c_2.j(builder)
        }
        if (sdk >= 32) {
            AudioAttributesHelper.setApi32Behavior(builder)
            AudioAttributesHelper.setApi32Content(builder)
        }
        target = builder.build()
    }

    constructor(editText: EditText) : this(4, null) {
        target = io.sentry.internal.debugmeta.b_2(editText)
    }

    /**
     * The kind picks what target holds. Kind 5 holds a Vector filled by addEncodable and read by
     * encodableAt. Kind 26 holds the b_2 used by clear, e and clone. Every unlisted kind gets a
     * provider that is built around this instance.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            5 -> {
                target = Vector<Any?>()
            }
            11 -> {
                target = androidx.camera.camera2.internal.compat.quirk.b_2.a.b(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
            }
            23 -> {
                target = A_2(j0.a)
            }
            26 -> {
                target = io.sentry.util.b_2()
            }
            else -> {
                // ProviderApi26 is chosen on API 26 and above and ProviderLegacy below it.
                target = if (Build.VERSION.SDK_INT >= 26) ProviderApi26(this) else ProviderLegacy(this)
            }
        }
    }

    /**
     * Runs with kind 20, and the scheme UUID becomes the target.
     */
    constructor(schemeUuid: UUID?, type: Int, data: ByteArray?, uuids: Array<UUID?>?) : this(20, schemeUuid)

    private fun ignoreError(throwable: Throwable) {
    }

    /**
     * The completer can be stored only while the future's field f is still null, because
     * StateCheck.ensure is checked first. The returned label embeds this holder's toString.
     */
    override fun T(completer: ResultCompleter<Any?>): Any {
        val future = target as androidx.camera.core.impl.utils.futures.k_2
        StateCheck.ensure("The result can only set once!", future.f == null)
        future.f = completer
        return "ListFuture[" + this + "]"
    }

    @Throws(IOException::class)
    override fun V(reader: DerInput): Any {
        val elements = ArrayList<Any?>()
        while (reader.peek() != null) {
            elements.add((target as DerAdapter<Any?>).c(reader))
        }
        return elements
    }

    override fun a(eventDispatcher: androidx.media3.exoplayer.drm.f?) {
    }

    /**
     * The target Function runs right away on the caller's thread, and its result is then wrapped
     * by h_2.e into the returned future.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return androidx.camera.core.impl.utils.futures.h_2.e((target as Function<Any?, Any?>).apply(input))
    }

    override fun b(): UUID {
        return androidx.media3.common.f.a
    }

    override fun c(line: Int): Int {
        return (target as Layout).getLineTop(line)
    }

    /**
     * Mirrors V: value must be a List, and its elements are written in order with the target
     * adapter's b.
     */
    override fun c0(writer: DerOutput, value: Any) {
        val list = value as List<*>
        for (element in list) {
            (target as DerAdapter<Any?>).b(writer, element)
        }
    }

    /**
     * clear and e both close the resource returned by the target's a(). e then returns null.
     */
    override fun clear() {
        (target as io.sentry.util.b_2).a().close()
    }

    override fun clone_2(): IFeatureFlagBuffer {
        return TaggedHolder(26)
    }

    override fun d(line: Int): Int {
        return (target as Layout).getLineBottom(line)
    }

    override fun e(): io.sentry.protocol.j_2? {
        (target as io.sentry.util.b_2).a().close()
        return null
    }

    override fun f(): Int {
        return (target as Layout).lineCount
    }

    /**
     * When the layout is ellipsized to a width narrower than its full width, that width is the
     * right edge of every line. For example, width 300 with ellipsizedWidth 200 gives 200 for any
     * line. m returns 0 in the same case, so the pair spans 0 to 200.
     */
    override fun g(line: Int): Float {
        val layout = target as Layout
        if (layout.ellipsizedWidth > 0 && layout.ellipsizedWidth < layout.width) {
            return layout.ellipsizedWidth.toFloat()
        }
        return layout.getLineRight(line)
    }

    /**
     * Resolves the audio settings from the target spec and returns them through the builder.
     */
    override fun get(): Any? {
        val spec = target as androidx.camera.video.c_2
        val audioSource = androidx.camera.core.impl.utils.executor.f.Q(spec)
        val sourceFormat = androidx.camera.core.impl.utils.executor.f.R(spec)
        var channelCount = spec.e
        // A channel count of -1 means none was supplied, and it falls back to 1.
        if (channelCount == -1) {
            TagLogger.log("DefAudioResolver", "Using fallback AUDIO channel count: 1")
            channelCount = 1
        } else {
            TagLogger.log("DefAudioResolver", "Using supplied AUDIO channel count: " + channelCount)
        }
        val sampleRateRange = spec.d
        val sampleRate: Int
        // A sample-rate range equal to the c_2.g constant falls back to 44100 Hz. Any other range
        // is resolved by U from the range, the channel count, the source format and the range's
        // upper bound.
        if (androidx.camera.video.c_2.g == sampleRateRange) {
            TagLogger.log("DefAudioResolver", "Using fallback AUDIO sample rate: 44100Hz")
            sampleRate = 44100
        } else {
            sampleRate = androidx.camera.core.impl.utils.executor.f.U(
                sampleRateRange,
                channelCount,
                sourceFormat,
                sampleRateRange.upper as Int
            )
            TagLogger.log("DefAudioResolver", "Using AUDIO sample rate resolved from AudioSpec: " + sampleRate + "Hz")
        }
        val defaults: List<*> = androidx.camera.video.internal.audio.k_2.e
        val builder = androidx.camera.video.internal.audio.j_2()
        // Every builder field is reset to -1 and then overwritten with the resolved source,
        // format, channel count and rate before a() builds the result.
        builder.a = -1
        builder.b = -1
        builder.c = -1
        builder.d = -1
        builder.a = audioSource
        builder.d = sourceFormat
        builder.c = channelCount
        builder.b = sampleRate
        return builder.a()
    }

    override fun getState(): Int {
        return 1
    }

    /**
     * Writes the entity as text in charset e_2.c through the target cache's serializer. Closing
     * the writer in use also closes the given stream.
     */
    @Throws(IOException::class)
    override fun h(entity: Any?, stream: OutputStream) {
        val value = entity as io.sentry.e_2
        BufferedWriter(OutputStreamWriter(stream, io.sentry.cache.e_2.c)).use { writer ->
            (target as io.sentry.cache.e_2).a.serializer.a(writer, value)
        }
    }

    override fun i(): Boolean {
        return false
    }

    /**
     * Reads bytes written by h back with the same charset. Any Throwable is logged at ERROR and
     * turned into a null result instead of propagating.
     */
    override fun j(bytes: ByteArray): Any? {
        val cache = target as io.sentry.cache.e_2
        try {
            BufferedReader(InputStreamReader(ByteArrayInputStream(bytes), io.sentry.cache.e_2.c)).use { reader ->
                return cache.a.serializer.d(reader, io.sentry.e_2::class.java)
            }
        } catch (e: Throwable) {
            cache.a.logger.k(SentryLevel.ERROR, e, "Error reading entity from scope cache")
            return null
        }
    }

    // Opaque colour of the foreground span covering the most text, if any
    override fun k(): Int? {
        val layout = target as Layout
        // Text without spans yields null.
        if (layout.text !is Spanned) {
            return null
        }
        val spans = (layout.text as Spanned).getSpans(0, layout.text.length, ForegroundColorSpan::class.java)
        // Starting at Int.MIN_VALUE lets even a zero-length span win. Because the comparison is
        // strict, the first span found keeps a tie.
        var longest = Int.MIN_VALUE
        var color: Int? = null
        for (span in spans) {
            val start = (layout.text as Spanned).getSpanStart(span)
            val end = (layout.text as Spanned).getSpanEnd(span)
            // Spans whose start or end is -1 are skipped.
            if (start != -1 && end != -1) {
                val length = end - start
                if (length > longest) {
                    color = span.foregroundColor
                    longest = length
                }
            }
        }
        if (color != null) {
            // The alpha byte is forced to FF, so 0x00112233 becomes 0xFF112233.
            return color or 0xFF000000.toInt()
        }
        return null
    }

    override fun l(eventDispatcher: androidx.media3.exoplayer.drm.f?) {
    }

    override fun m(line: Int): Float {
        val layout = target as Layout
        if (layout.ellipsizedWidth > 0 && layout.ellipsizedWidth < layout.width) {
            return 0.0f
        }
        return layout.getLineLeft(line)
    }

    override fun n(mimeType: String): Boolean {
        return false
    }

    override fun o(): androidx.media3.exoplayer.drm.d_2? {
        return target as androidx.media3.exoplayer.drm.d_2?
    }

    /**
     * Kind 1 updates a CoordinatorLayout, and every other kind swaps the callback on an
     * InsetsHost. Both branches return the same insets they received.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            1 -> {
                val impl = insets.a
                val coordinatorLayout = target as CoordinatorLayout
                // Only insets that differ from those stored in n trigger an update. The layout
                // then stays in drawing mode when insets.d() is positive or it has a background,
                // and a new layout pass is requested.
                if (!Objects.equals(coordinatorLayout.n, insets)) {
                    coordinatorLayout.n = insets
                    val hasTopInset = insets.d() > 0
                    coordinatorLayout.o = hasTopInset
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
                    if (!impl.m()) {
                        val childCount = coordinatorLayout.childCount
                        for (i in 0 until childCount) {
                            val childAt = coordinatorLayout.getChildAt(i)
                            val viewMap: WeakHashMap<*, *> = K_2.a
                            if (childAt.fitsSystemWindows && (childAt.layoutParams as ChildLayoutParams).behavior != null
                                && impl.m()
                            ) {
                                break
                            }
                        }
                    }
                    coordinatorLayout.requestLayout()
                }
                return insets
            }
            else -> {
                val host = target as InsetsHost
                val previous = host.currentCallback
                // The host's previous callback is removed before the new one is built from its
                // view and the insets, so the dispatcher holds at most one of this host's
                // callbacks. The contains check prevents adding a duplicate.
                if (previous != null) {
                    host.dispatcher.callbacks.remove(previous)
                }
                val callback = InsetsCallback(host.view, insets)
                host.currentCallback = callback
                val list = host.dispatcher.callbacks
                if (!list.contains(callback)) {
                    list.add(callback)
                }
                return insets
            }
        }
    }

    override fun onCancel() {
        (target as p_2).cancel()
    }

    /**
     * Kind 15 reports the failure to the target with code 0. Every other kind ignores failures.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            15 -> {
                (target as x_2).c(0, "Unable to acquire InputBuffer.", t)
            }
            else -> {
                return
            }
        }
    }

    /**
     * For kind 15 the buffer is prepared and its n() future gets a TaggedCallback(13, this) that
     * runs on the encoder's h executor. Other kinds run the target.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            15 -> {
                val buffer = result as InputBuffer
                val encoder = target as x_2
                buffer.o(encoder.q.a())
                buffer.m()
                buffer.l()
                androidx.camera.core.impl.utils.futures.h_2.a(buffer.n(), TaggedCallback(13, this), encoder.h)
            }
            else -> {
                (target as androidx.camera.core.processing.h_2).run()
            }
        }
    }

    override fun p(): CryptoConfig? {
        return null
    }

    /**
     * Needs the kind-5 Vector as target. encodableAt throws ArrayIndexOutOfBoundsException for an
     * index outside the vector.
     */
    fun addEncodable(encodable: ASN1Encodable) {
        (target as Vector<ASN1Encodable>).addElement(encodable)
    }

    /**
     * Needs an A_2 target, or the cast throws. Only on API 26 through 28 does the caller have to
     * be this app's own package, and a null or different calling package raises SecurityException.
     * Other versions check nothing.
     */
    fun enforceCallingPackage(provider: P_2) {
        target as A_2
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 26 && sdk <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context.packageName
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    fun createNodeInfo(id: Int): NodeInfo? {
        return null
    }

    fun findNodeInfo(id: Int): NodeInfo? {
        return null
    }

    fun encodableAt(index: Int): ASN1Encodable {
        return (target as Vector<*>).elementAt(index) as ASN1Encodable
    }

    fun performAction(id: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    fun abortFling() {
        (target as NestedScrollView).d.abortAnimation()
    }

    /**
     * The store's own lock is held around the edit, in addition to this object's monitor.
     */
    @Synchronized
    fun clearStore() {
        val store = target as SignInStore
        val lock = store.lock
        lock.lock()
        try {
            store.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * For kind 26 the clone is a new instance from the kind-26 constructor, with its own b_2
     * instead of a shared target, as in clone_2. Other kinds use Object.clone.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return when (kind) {
            26 -> TaggedHolder(26)
            else -> super.clone()
        }
    }

    companion object {
        @JvmField
        var instance: TaggedHolder? = null

        /**
         * The first caller's application context builds the instance, and later contexts are
         * ignored. Using the application context keeps any activity passed in from being held.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TaggedHolder {
            val applicationContext = context.applicationContext
            val current: TaggedHolder
            synchronized(TaggedHolder::class.java) {
                var existing = instance
                if (existing == null) {
                    existing = TaggedHolder(applicationContext)
                    instance = existing
                }
                current = existing
            }
            return current
        }
    }
}
