package app.util

import helpers.AttributionHelper
import helpers.StringUtils
import listeners.ChoiceListener
import io.reactivex.disposables.CompositeDisposable
import graph.CyclicGraphException
import graph.WorkGraphKey
import graph.WorkGraphNode
import graph.WorkGraphState
import futures.ListenableFuture
import retry.RetryConfig
import transition.TransitionGroupApi
import ui.UiSupport
import android.support.v4.media.session.FutureAdapter
import androidx.fragment.app.SpecialEffectsController
import app.ui.callback.ConfigBuilder
import app.worker.LogHelper
import app.worker.WorkRequest
import bluetooth.LogUtil
import bluetooth.ParsableBitArray
import work.NotificationManagerHelper
import work.WorkEnqueuer
import parcel.ParcelHelper
import io.Closeable
import tasks.GraphRunnable
import extractor.TrackOutput
import text.TextAlignment
import coroutines.Deferred
import network.CacheEntry
import network.NetworkResponse
import network.VolleyLog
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
            if (Build.VERSION.SDK_INT >= 29) {
                TransitionGroupApi.setTransitionGroup(viewGroup, isTransitionGroup)
            } else {
                // Once one pre-29 call has thrown NoSuchMethodError the flag stays false for the
                // life of the process, shared by all callers.
                if (!sLegacyApiEnabled) {
                    return
                }

                try {
                    TransitionGroupApi.setTransitionGroup(viewGroup, isTransitionGroup)
                } catch (e: NoSuchMethodError) {
                    sLegacyApiEnabled = false
                }
            }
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
        fun deferredToFuture(deferred: Deferred<*>): ListenableFuture<*> {
            return FutureAdapter.getFuture(ChoiceListener(2, deferred, "Deferred.asListenableFuture"))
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
                    else -> throw IllegalArgumentException(ParcelHelper.join(view.visibility, "Unknown visibility "))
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
                    // The provider code is read as a signed byte; both provider constants are
                    // below 0x80, so the comparisons hold either way.
                    val providerCode = seiBuffer.readByte()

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
                val attributionTag = AttributionHelper.getAttributionTag(context)

                if (attributionTag != null) {
                    return AttributionHelper.createAttributionContext(applicationContext, attributionTag)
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
            var current: Context? = getAttributedApplicationContext(context)

            while (current is ContextWrapper) {
                if (current is Application) {
                    return current
                }

                val wrapper: ContextWrapper = current
                current = wrapper.baseContext

                // Each layer's attribution tag is carried onto the unwrapped context so that the
                // tag survives the unwrap.
                if (Build.VERSION.SDK_INT >= 30) {
                    val attributionTag = AttributionHelper.getAttributionTag(wrapper)

                    if (attributionTag != null) {
                        current = AttributionHelper.createAttributionContext(current, attributionTag)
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
        fun callWithDefaults(builder: ConfigBuilder, any: String?, any2: String?, mask: Int) {
            // Bit 1 of mask replaces the first argument with an empty string and bit 2 the second,
            // whatever values were passed.
            builder.configure(
                if (mask and 1 != 0) "" else any,
                if (mask and 2 != 0) "" else any2
            )
        }

        //get conditional caching parameters and generate the cache entry
        @JvmStatic
        fun parseCacheEntry(response: NetworkResponse): CacheEntry? {
            val now = System.currentTimeMillis()

            val headers = response.headers ?: return null

            // An absent or unparsable Date header becomes 0, which turns off the Expires fallback
            // below.
            val serverDate = (headers["Date"] as String?)?.parseHttpDate() ?: 0L
            val cacheControl = headers["Cache-Control"] as String?

            var maxAge: Long
            var staleWhileRevalidate: Long
            var hasCacheControl = false
            var mustRevalidate = false

            maxAge = 0
            staleWhileRevalidate = 0

            if (cacheControl != null) {
                hasCacheControl = true

                val tokens = cacheControl.split(",").toTypedArray()

                for (token in tokens) {
                    val trimmedToken = token.trim { it <= ' ' }

                    // Either directive ends parsing at once and the response is not cached at all.
                    if (trimmedToken == "no-cache" || trimmedToken == "no-store") {
                        return null
                    } else if (trimmedToken.startsWith("max-age=")) {
                        try {
                            // A max-age value that is not a number is ignored and the earlier
                            // value is kept, which is 0 by default.
                            maxAge = trimmedToken.substring(8).toLong()
                        } catch (ignore: Exception) {
                        }
                    } else if (trimmedToken.startsWith("stale-while-revalidate=")) {
                        try {
                            staleWhileRevalidate = trimmedToken.substring(23).toLong()
                        } catch (ignore: Exception) {
                        }
                    } else if (trimmedToken == "must-revalidate" || trimmedToken == "proxy-revalidate") {
                        mustRevalidate = true
                    }
                }
            }

            val expires = (headers["Expires"] as String?)?.parseHttpDate() ?: 0L
            val lastModified = (headers["Last-Modified"] as String?)?.parseHttpDate() ?: 0L
            val eTag = headers["ETag"] as String?
            var softExpire = 0L
            var finalExpire = 0L

            // Cache-Control takes precedence over Expires. For example max-age=60 with
            // stale-while-revalidate=30 gives soft = now + 60 s and hard = now + 90 s, and
            // must-revalidate drops the extra 30 s.
            if (hasCacheControl) {
                softExpire = now + maxAge * 1000
                finalExpire = if (mustRevalidate) softExpire else softExpire + staleWhileRevalidate * 1000
            } else if (serverDate > 0 && expires >= serverDate) {
                // Expires is taken relative to the server's own Date and then applied to the local
                // clock, so any clock skew between the two does not matter.
                softExpire = now + (expires - serverDate)
                finalExpire = softExpire
            }

            return CacheEntry().apply {
                data = response.data
                this.etag = eTag
                this.serverDate = serverDate
                this.lastModified = lastModified
                this.ttl = finalExpire
                this.softTtl = softExpire
                this.responseHeaders = headers
                this.allResponseHeaders = response.allHeaders
            }
        }

        //read response headers to get the charset of the response
        @JvmStatic
        fun getCharset(headers: Map<String, String>?): String {
            var contentType = headers?.get("Content-Type")

            if (contentType != null) {
                val params = contentType.split(";").toTypedArray()
                var i = 1

                while (i < params.size) {
                    // Only key=value parameters after the media type are checked; the "charset"
                    // match is case-sensitive and the value keeps any quotes.
                    val pair = params[i].trim { it <= ' ' }.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()

                    if (pair.size == 2) {
                        if (pair[0] == "charset") {
                            return pair[1]
                        }
                    }

                    i++
                }
            }

            // Falls back to utf-8 when there are no headers, no Content-Type or no charset
            // parameter.
            return "utf-8"
        }

        //convert a rfc1123 date string to epoch
        @JvmStatic
        fun String.parseHttpDate(): Long {
            return try {
                // A new formatter is built on each call, since SimpleDateFormat is not
                // thread-safe.
                val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                formatter.timeZone = TimeZone.getTimeZone("GMT")
                formatter.parse(this)!!.time
            } catch (e: ParseException) {
                if (this == "0" || this == "-1") {
                    VolleyLog.d("Unable to parse dateStr: %s, falling back to 0", this)
                } else {
                    Log.e("Volley", VolleyLog.buildMessage("Unable to parse dateStr: %s, falling back to 0", this), e)
                }

                0
            }
        }

        @JvmStatic
        fun createDefaultPolicy(config: RetryConfig): PresenterSession {
            return PresenterSession(25, false).apply {
                disposables = CompositeDisposable()
            }
        }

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
        val manager = this as NotificationManagerHelper

        // A singleton list is never empty, so this check cannot fire here.
        if (list.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }

        val enqueuer = WorkEnqueuer(manager, list)

        // New work is handed to the task executor to run; a set that is already enqueued is only
        // logged, with its ids.
        if (!enqueuer.enqueued) {
            manager.taskExecutor.execute(GraphRunnable(enqueuer))
        } else {
            val message = StringUtils.concat("Already enqueued work ids (", TextUtils.join(", ", enqueuer.workIds), ")")
            val throwables = arrayOf<Throwable>()
            LogHelper.get().log(WorkEnqueuer.TAG, message, throwables)
        }
    }
}
