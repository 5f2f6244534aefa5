package app.util

import io.reactivex.disposables.CompositeDisposable
import graph.CyclicGraphException
import graph.WorkGraphKey
import graph.WorkGraphNode
import graph.WorkGraphState
import com.google.common.util.concurrent.ListenableFuture
import retry.RetryConfig
import androidx.core.view.ViewGroupCompat
import support.UiSupport
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.config.VehicleTimerHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.ui.callback.ConfigBuilder
import androidx.work.WorkRequest
import bluetooth.LogUtil
import bluetooth.ParsableBitArray
import androidx.work.WorkManager
import java.io.Closeable
import extractor.TrackOutput
import text.TextAlignment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import com.android.volley.Cache.Entry
import com.android.volley.NetworkResponse
import com.android.volley.toolbox.HttpHeaderParser
import session.PresenterSession
import process.ProcessInfo
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import java.io.IOException
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

@Suppress("DEPRECATION", "UNCHECKED_CAST", "UNUSED_PARAMETER", "NAME_SHADOWING", "MemberVisibilityCanBePrivate", "UNUSED_VARIABLE", "KotlinConstantConditions")
abstract class CommonUtils : UiSupport {

    companion object {

        /**
         * Returns the themed color that corresponds to an attribute, or the default value if the attribute is not defined.
         *
         * @param context Context to resolve themed attribute.
         * @param attr Attribute to resolve.
         * @param defaultValue Value to return if the attribute is undefined.
         */
        @JvmStatic
        fun getThemeColor(context: Context, attr: Int, defaultValue: Int): Int {
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))

            // TypedArray objects are pooled, so recycle runs in finally even when the read throws.
            return try {
                a.getColor(0, defaultValue)
            } finally {
                a.recycle()
            }
        }

        /**
         * Returns the themed boolean that corresponds to an attribute, or the default value if the attribute is not defined.
         *
         * @param context Context to resolve themed attribute.
         * @param attr Attribute to resolve.
         * @param defaultValue Value to return if the attribute is undefined.
         */
        @JvmStatic
        fun getThemeBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))

            return try {
                a.getBoolean(0, defaultValue)
            } finally {
                a.recycle()
            }
        }

        @JvmStatic
        fun getThemeDrawable(context: Context, attr: Int): Drawable? {
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))

            return try {
                a.getDrawable(0)
            } finally {
                a.recycle()
            }
        }

        @JvmStatic
        fun getThemeTextAlignment(context: Context, attr: Int, defaultValue: TextAlignment): TextAlignment {
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))

            return try {
                // Maps the default to the stored integer form (START 0, CENTER 1, END 2); the
                // attribute value wins, and anything not 1 or 2 reads as START.
                val value = when (defaultValue.ordinal) {
                    1 -> 1
                    2 -> 2
                    else -> 0
                }

                when (a.getInt(0, value)) {
                    1 -> TextAlignment.CENTER
                    2 -> TextAlignment.END

                    else -> TextAlignment.START
                }
            } finally {
                a.recycle()
            }
        }

        @JvmField
        var sLegacyApiEnabled = true

        /**
         * Sets whether or not the given ViewGroup is a transition group. This is used to signal to the transition framework
         * which ViewGroups' descendants should be transitioned as a group.
         *
         * Below API 29 the call is skipped for good once it has failed with a NoSuchMethodError.
         *
         * @param viewGroup the ViewGroup defining a transition group
         * @param isTransitionGroup whether the View should be considered a transition group or not
         */
        @JvmStatic
        fun setTransitionGroupCompat(viewGroup: ViewGroup, isTransitionGroup: Boolean) {
            ViewGroupCompat.setTransitionGroup(viewGroup, isTransitionGroup)
        }

        /**
         * Returns the color with its alpha multiplied by the given factor.
         */
        @JvmStatic
        fun applyAlpha(color: Int, alpha: Float): Int {
            val originalAlpha = Color.alpha(color)
            // The alpha factor is not clamped; a factor outside 0..1 can give an alpha outside
            // 0..255. For example 200 × 0.4 = 80.
            val newAlpha = (originalAlpha * alpha).roundToInt()

            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)

            return Color.argb(newAlpha, red, green, blue)
        }

        @JvmStatic
        @OptIn(ExperimentalCoroutinesApi::class)
        fun deferredToFuture(deferred: Deferred<*>): ListenableFuture<*> {
            return CallbackToFutureAdapter.getFuture<Any?> { completer ->
                deferred.invokeOnCompletion { e ->
                    if (e is CancellationException) completer.setCancelled()
                    else if (e != null) completer.setException(e)
                    else completer.set(deferred.getCompleted())
                }
                "Deferred.asListenableFuture"
            }
        }

        @JvmStatic
        fun getFragmentVisibility(view: View): SpecialEffectsController.Operation.State {
            // A VISIBLE view whose alpha is 0 counts as INVISIBLE, so the later INVISIBLE branch
            // is never reached.
            val clazz = if ((view.alpha == 0f && view.visibility == View.VISIBLE) || view.visibility == View.INVISIBLE) {
                SpecialEffectsController.Operation.State.INVISIBLE
            } else {
                when (view.visibility) {
                    View.VISIBLE -> SpecialEffectsController.Operation.State.VISIBLE
                    View.INVISIBLE -> SpecialEffectsController.Operation.State.INVISIBLE
                    View.GONE -> SpecialEffectsController.Operation.State.GONE
                    else -> throw IllegalArgumentException("Unknown visibility " + view.visibility)
                }
            }

            return clazz
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignore: IOException) {
            }
        }

        private const val USER_DATA_REGISTERED_ITU_T_T35 = 4
        private const val COUNTRY_CODE = 0xB5
        private const val PROVIDER_CODE_ATSC = 0x31
        private const val PROVIDER_CODE_DIRECTV = 0x2F
        private const val USER_DATA_TYPE_CODE_MPEG_CC = 0x03
        private const val USER_ID_GA94 = 0x47413934
        private const val TIME_UNSET = -9223372036854775807L
        private const val BUFFER_FLAG_KEY_FRAME = 1

        /**
         * Consumes the unescaped content of a user data SEI NAL unit.
         *
         * @param presentationTimeUs Presentation time of the sample.
         * @param seiBuffer An array of unescaped (NAL unit applied) Cea608 formatted data.
         * @param outputs Track outputs to receive parsed CEA-608 data.
         */
        @JvmStatic
        fun handleCeaSei(presentationTimeUs: Long, seiBuffer: ParsableBitArray, outputs: Array<TrackOutput>) {
            // Each pass reads one SEI message; a single trailing byte is left unread, as it cannot
            // hold both a type and a size.
            while (seiBuffer.bytesLeft() > 1) {
                // Parse payloadType; -1 when the buffer runs out.
                var payloadType = 0
                var b = 0

                // Type and size use the SEI variable-length form: every 0xFF byte adds 255 and the
                // first byte below 0xFF ends the value, so 0xFF 0x05 gives 260.
                do {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadType = -1
                        break
                    }

                    b = seiBuffer.readUnsignedByte()
                    payloadType += b
                } while (b == 0xFF) // sei_ff_byte.

                // Parse payloadSize; -1 when the buffer runs out.
                var payloadSize = 0
                do {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadSize = -1
                        break
                    }

                    b = seiBuffer.readUnsignedByte()
                    payloadSize += b
                } while (b == 0xFF) // sei_ff_byte.

                // Process the payload.
                var payloadStartLimit = seiBuffer.position + payloadSize

                // Make sure this does not read beyond the end of the buffer.
                if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                    LogUtil.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                    payloadStartLimit = seiBuffer.limit
                } else if (payloadType == USER_DATA_REGISTERED_ITU_T_T35 && payloadSize >= 8) {
                    val countryCode = seiBuffer.readUnsignedByte()
                    // The provider code is 16 bits (itu_t_t35_provider_code).
                    val providerCode = seiBuffer.readUnsignedShort()

                    // The four-byte user identifier is present only for the ATSC provider; for
                    // DirecTV a length byte follows the type code instead.
                    val userIdentifier = if (providerCode == PROVIDER_CODE_ATSC) seiBuffer.readInt() else 0
                    val userDataTypeCode = seiBuffer.readUnsignedByte()

                    if (providerCode == PROVIDER_CODE_DIRECTV) {
                        seiBuffer.skipBytes(1) // user_data_length.
                    }

                    var messageIsSupportedCeaCaption = (countryCode == COUNTRY_CODE
                            && (providerCode == PROVIDER_CODE_ATSC || providerCode == PROVIDER_CODE_DIRECTV)
                            && userDataTypeCode == USER_DATA_TYPE_CODE_MPEG_CC)

                    if (providerCode == PROVIDER_CODE_ATSC) {
                        // Only the GA94 user identifier is supported.
                        messageIsSupportedCeaCaption = messageIsSupportedCeaCaption and (userIdentifier == USER_ID_GA94)
                    }

                    if (messageIsSupportedCeaCaption) {
                        consumeCcData(presentationTimeUs, seiBuffer, outputs)
                    }
                }

                // Jump to the end of the payload.
                seiBuffer.setPosition(payloadStartLimit)
            }
        }

        /**
         * Consumes cc_data() functional unit.
         *
         * @param presentationTimeUs Presentation time of the sample.
         * @param ccDataBuffer The cc_data() functional unit.
         * @param outputs Track outputs to receive parsed CEA-608 data.
         */
        @JvmStatic
        fun consumeCcData(presentationTimeUs: Long, ccDataBuffer: ParsableBitArray, outputs: Array<TrackOutput>) {
            val headerByte = ccDataBuffer.readUnsignedByte()
            // With process_cc_data_flag clear nothing is emitted, yet the caller still skips the
            // whole payload.
            var processCcData = headerByte and 0x40 != 0 // process_cc_data_flag.

            if (processCcData) {
                ccDataBuffer.skipBytes(1) // em_data.

                // cc_count is the low five bits, so at most 31 triplets, or 93 bytes.
                val ccCount = headerByte and 0x1F // cc_count.
                val sampleBytes = ccCount * 3 // 1 byte cc_type + 2 byte cc_data.
                val sampleOffset = ccDataBuffer.position
                val size = outputs.size

                var i = 0
                while (i < size) {
                    // Each output reads the same bytes from the same start, so the position is
                    // reset before each copy.
                    ccDataBuffer.setPosition(sampleOffset)
                    val output = outputs[i]
                    output.sampleData(sampleBytes, ccDataBuffer)

                    // Sample data is written anyway, but with no known time no metadata is
                    // committed for it.
                    if (presentationTimeUs != TIME_UNSET) {
                        output.sampleMetadata(presentationTimeUs, BUFFER_FLAG_KEY_FRAME, sampleBytes, 0, null)
                    }

                    i++
                }
            }
        }

        @JvmStatic
        fun validateComponentGraph(nodes: ArrayList<WorkGraphNode>) {
            // Build a map of all components and their states in the graph
            val size = nodes.size
            val graphStates = HashMap<WorkGraphKey, HashSet<WorkGraphState>>(size)

            nodes.forEach { node ->
                val state = WorkGraphState(node)

                node.components.forEach eachComponent@{ component ->
                    // Key each component provided by the node
                    val key = WorkGraphKey(component, node.flags != 0)

                    // The key pairs the component with whether the node's flags are non-zero, so
                    // flagged and unflagged providers of one component land under separate keys.
                    if (!graphStates.containsKey(key)) {
                        graphStates[key] = hashSetOf()
                    }

                    val states = graphStates[key]!!

                    // Only nodes with non-zero flags may share a key with another provider
                    if (states.isNotEmpty() && node.flags == 0) {
                        throw IllegalArgumentException("Multiple components provide $component.")
                    }

                    states.add(state)
                }
            }

            // Add the edges between component states
            graphStates.forEach { (_, states) ->
                states.forEach state@{ state ->
                    state.node.edges.forEach { edge ->
                        if (edge.kind == 0) {
                            // Only edges of kind 0 make links, and edge.type == 2 picks the
                            // flagged key; an edge to a component nobody provides is dropped.
                            val key = WorkGraphKey(edge.component, edge.type == 2)

                            // The state that owns the edge is recorded as depending on the
                            // provider's state.
                            graphStates[key]?.forEach { dependency ->
                                state.dependents.add(dependency)
                                dependency.dependencies.add(state)
                            }
                        }
                    }
                }
            }

            // Process the graph in "layers" - e.g. keeping track of the root nodes, the dependencies that depend on those root nodes,
            // those dependents that depend "only" on the root nodes and so forth. If the graph is a valid DAG, all nodes should be processed
            // since the algorithm continuously consumes the "roots" of the graph by tracking if each component state depends on more components

            // Gather all states
            val stateSet = hashSetOf<WorkGraphState>()

            graphStates.forEach { (_, states) ->
                stateSet.addAll(states)
            }

            var processedCount = 0

            // Cache the root nodes that have zero dependencies
            val roots = hashSetOf<WorkGraphState>()
            stateSet.forEach { if (it.dependencies.isEmpty()) roots.add(it) }

            // Kahn's algorithm: a state becomes a root only once every state it depends on has
            // been taken out, so a cycle never yields a root and its states stay unprocessed.
            while (roots.isNotEmpty()) {
                val next = roots.iterator().next()
                roots.remove(next)

                // Count the processed component
                processedCount++

                // Iterate the dependents
                next.dependents.forEach forEachDependent@{ dependent ->
                    // Remove the current state's dependency from the dependent
                    dependent.dependencies.remove(next)

                    if (dependent.dependencies.isEmpty()) {
                        // At the end of an iteration, all dependents that have no more dependencies
                        // are added to be processed in the next iterator
                        roots.add(dependent)
                    }
                }
            }

            // We should have processed all states in the graph after traversing it as a DAG
            if (processedCount != nodes.size) {
                val cyclic = ArrayList<WorkGraphNode>()

                // Only states still holding both a dependency and a dependent are reported; leaf
                // states hanging off a cycle are left out of the exception.
                stateSet.forEach state@{ state ->
                    if (state.dependencies.isEmpty() || state.dependents.isEmpty()) {
                        return@state
                    }

                    cyclic.add(state.node)
                }

                throw CyclicGraphException(cyclic)
            }
        }

        @JvmStatic
        fun firstNonNull(first: Serializable?, second: Serializable?): Any {
            if (first != null) {
                return first
            }

            // Returns first when it is non-null, otherwise second, and throws only when both are
            // null.
            return second ?: throw NullPointerException("Both parameters are null")
        }

        @JvmStatic
        fun loadColorStateList(context: Context, id: Int): ColorStateList? {
            val value = TypedValue()

            // Let's grab the typed value for the given id
            context.resources.getValue(id, value, true)

            return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                // If the value is a color, we'll use it to generate a color state list
                createDefaultColorStateList(context, value.data)
            } else {
                // Else let's inflate the color state list
                context.getColorStateList(id)
            }
        }

        @JvmStatic
        fun createDefaultColorStateList(context: Context, defaultColor: Int): ColorStateList {
            val themeColor = getThemeColor(context, android.R.attr.textColorPrimary, 0)
            // A color value of 0, which is fully transparent black, is swapped for the theme's
            // primary text color.
            val baseColor = if (defaultColor == 0) themeColor else defaultColor

            // ColorStateList takes the first entry that matches, so the disabled spec must come
            // before the empty catch-all.
            val states = Array(2) { IntArray(0) }
            // Disabled state
            states[0] = intArrayOf(-android.R.attr.state_enabled)

            // Default state
            states[1] = IntArray(0)

            val colors = IntArray(2)

            // The disabled color is the base color at 40% of its alpha: an opaque 255 becomes 102.
            colors[0] = applyAlpha(baseColor, 0.4f)

            // Default state
            colors[1] = baseColor

            return ColorStateList(states, colors)
        }

        /**
         * Lists the running processes that share this app's uid, marking the one named like the app's process.
         */
        @JvmStatic
        fun getAppProcesses(context: Context): ArrayList<ProcessInfo> {
            val uid = context.applicationInfo.uid
            val processName = context.applicationInfo.processName
            val manager = context.getSystemService("activity") as? ActivityManager
            val running: List<ActivityManager.RunningAppProcessInfo?>? = manager?.runningAppProcesses

            // Either a missing ActivityManager or a null process list gives an empty result rather
            // than a failure.
            val sameUid = (running ?: emptyList()).filterNotNull().filter { it.uid == uid }

            val processes = ArrayList<ProcessInfo>(sameUid.size)
            for (info in sameUid) {
                processes.add(ProcessInfo(info.processName, info.pid, info.importance, info.processName == processName))
            }

            return processes
        }

        /**
         * Returns the application context, carrying over the attribution tag of the given context on API 30+.
         */
        @JvmStatic
        fun getAttributedApplicationContext(context: Context): Context {
            val applicationContext = context.applicationContext

            if (Build.VERSION.SDK_INT >= 30) {
                val attributionTag = context.attributionTag

                if (attributionTag != null) {
                    return applicationContext.createAttributionContext(attributionTag)
                }
            }

            return applicationContext
        }

        /**
         * Unwraps context wrappers until an Application is found, or returns null.
         */
        @JvmStatic
        fun getApplication(context: Context): Application? {
            // Starts from the application context, so an Activity passed in is never itself
            // returned.
            var current: Context? = context.applicationContext

            while (current is ContextWrapper) {
                if (current is Application) {
                    return current
                }

                val wrapper: ContextWrapper = current
                current = wrapper.baseContext

                // Each layer's attribution tag is carried onto the unwrapped context so that the
                // tag survives the unwrap.
                if (Build.VERSION.SDK_INT >= 30) {
                    val attributionTag = wrapper.attributionTag

                    if (attributionTag != null) {
                        current = current!!.createAttributionContext(attributionTag)
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun hashLong(value: Long): Int {
            // Folds the high 32 bits into the low 32 bits, the same form as Long.hashCode.
            return (value xor (value ushr 32)).toInt()
        }

        /**
         * Returns whether the color's perceived luminance is at most half.
         */
        @JvmStatic
        fun isColorDark(color: Int): Boolean {
            val red = Color.red(color) * 0.299
            val redGreen = Color.green(color) * 0.587 + red

            // Weights are the Rec. 601 luma factors: pure white gives luma 1, so not dark, and
            // pure black gives 0, so dark; exactly half counts as dark.
            return 1.0 - (Color.blue(color) * 0.114 + redGreen) / 255.0 >= 0.5
        }

        // Cached values for PackageManager#isInstantApp().
        @JvmField
        var cachedContext: Context? = null

        @JvmField
        var cachedInstantApp: Boolean? = null

        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            // Restrict ourselves to the app context.
            val appContext = context.applicationContext

            // The result is cached for one application context only; any other context evicts it.
            // Access goes through the synchronized method.
            if (cachedContext != null && cachedInstantApp != null && cachedContext === appContext) {
                // If our per-Context cached response value is non-null and the Context
                // we did it on matches, simply return the cached value.
                return cachedInstantApp!!
            }

            // Reset the cache.
            cachedInstantApp = null

            return appContext.packageManager.isInstantApp.also {
                // Cache by both value and by Context. We'll have a cache miss on the next query if
                // either changes.
                cachedInstantApp = it
                cachedContext = appContext
            }
        }

        @JvmStatic
        fun callWithDefaults(builder: ConfigBuilder, any: String?, any2: String? = null, mask: Int = 2) {
            // Bit 1 of mask replaces the first argument with an empty string and bit 2 the second,
            // whatever values were passed.
            builder.configure(
                if (mask and 1 != 0) "" else any,
                if (mask and 2 != 0) "" else any2
            )
        }

        //get conditional caching parameters and generate the cache entry
        @JvmStatic
        fun parseCacheEntry(response: NetworkResponse): Entry? = HttpHeaderParser.parseCacheHeaders(response)

        //read response headers to get the charset of the response
        @JvmStatic
        fun getCharset(headers: Map<String, String>?): String = HttpHeaderParser.parseCharset(headers)

        //convert a rfc1123 date string to epoch
        @JvmStatic
        fun String.parseHttpDate(): Long = HttpHeaderParser.parseDateAsEpoch(this)

        @JvmStatic
        fun createDefaultPolicy(config: RetryConfig): PresenterSession {
            return PresenterSession(25, false).apply {
                disposables = CompositeDisposable()
            }
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean = VehicleTimerHelper.isNetworkConnected(context)

        @JvmStatic
        fun createGenericError(context: Context): ErrorMessage = VehicleTimerHelper.createGenericError(context)

        @JvmStatic
        fun createDefaultError(context: Context): ErrorMessage = VehicleTimerHelper.createDefaultError(context)

        @JvmStatic
        fun getColorStateListOrDefault(context: Context, resId: Int, defaultColorStateList: ColorStateList?): ColorStateList? {
            val a = context.theme.obtainStyledAttributes(intArrayOf(resId))

            return try {
                // When the attribute is undefined the given default is returned, and it is still
                // recycled because this happens inside the try.
                val value = a.peekValue(0) ?: return defaultColorStateList

                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    createDefaultColorStateList(context, value.data)
                } else {
                    a.getColorStateList(0) ?: defaultColorStateList
                }
            } finally {
                a.recycle()
            }
        }
    }

    abstract fun setStatusCode(statuscode: Int)

    abstract fun setFontTypeface(typeface: Typeface?, isSynchronous: Boolean)

    open fun enqueue(requests: WorkRequest) {
        val list = Collections.singletonList(requests)
        val manager = WorkManager.getInstance()
        manager.enqueue(list)
    }
}
