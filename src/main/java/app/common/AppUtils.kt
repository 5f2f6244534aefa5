package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.SavedStateHandle
import app.browser.BrowserBinding
import app.browser.CallbackListener
import androidx.core.content.ContextCompat as ColorResolver
import app.coroutines.CompletedExceptionally
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScope
import app.coroutines.scope.ScopedJob
import app.databinding.Failure
import app.databinding.ProduceFileAdapter
import app.databinding.Result2
import app.databinding.Success
import app.datastore.DataStore
import app.datastore.core.NoOpCorruptionHandler
import app.datastore.file.FileCorruptionHandler
import app.datastore.update.CorruptionHandler
import app.datastore.update.MigrationStep
import app.datastore.update.SingleFileStore
import app.datetime.IterableObservable
import app.extractor.ExtractorInput
import app.extractor.RetrofitBuilder
import app.functions.FileProducer
import app.kml.KmlContainer
import app.kml.KmlReader
import app.kml.KmlStyle
import app.location.LocationUpdateCallback
import app.location.TrackBuilder
import app.location.ValidityStats
import app.maps.MapsFragment
import app.maps.stubs.PresenterInjector
import app.parcel.ParcelHelper
import app.parcel.ParseException
import app.payment2.MobilePresenter
import session.PresenterSession
import app.raster.AffineTransform
import app.raster.Raster
import app.raster.TransformException
import retry.RetryConfig
import io.reactivex.disposables.CompositeDisposable
import app.serialization.ClassSerialDescriptorBuilder
import app.serialization.PrimitiveKind
import app.serialization.SerialDescriptor
import app.serialization.SerialDescriptorImpl
import app.serialization.StructureKind
import app.serialization.internal.PrimitiveDescriptor
import app.serialization.internal.SerializerRegistry
import app.styles.StyleParser
import app.ui.ThemeAttributes
import app.ui.UiSupport
import app.wav.WavChunkHeader
import bluetooth.LogUtil
import bluetooth.ParsableBitArray
import java.io.IOException
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class AppUtils : UiSupport {

    abstract fun onError(throwable: Throwable)

    abstract fun onMessage(presenter: MobilePresenter)

    companion object {

        @JvmStatic
        fun createPrimitiveDescriptor(serialName: String): PrimitiveDescriptor {
            val kind = PrimitiveKind.STRING
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited".toString())
            }
            // The name is rejected if it ends with the short name of any registered serializer,
            // with or without a "kotlin." prefix.
            for (kClass in SerializerRegistry.serializers.keys) {
                val simpleName = kClass.simpleName!!
                val shortName = SerializerRegistry.shortName(simpleName)
                if (serialName.endsWith("kotlin." + shortName) || serialName.endsWith(shortName)) {
                    throw IllegalArgumentException(
                        ("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                            serialName + " there already exist " + SerializerRegistry.shortName(shortName) +
                            "Serializer.\n                Please refer to SerialDescriptor documentation for additional information.\n            ").trimIndent()
                    )
                }
            }
            return PrimitiveDescriptor(serialName, kind)
        }

        @JvmStatic
        fun getOrNull(result: Result2): Any? {
            val value: Any?
            if (result is Success) {
                value = result.value
            } else {
                // A Failure yields null. Any other subtype throws.
                if (result !is Failure) {
                    throw NoWhenBranchMatchedException()
                }
                value = null
            }
            return value
        }

        @JvmStatic
        fun getOrDefault(result: Result2, defaultValue: Any?): Any? {
            // A Failure keeps the default.
            var value = defaultValue
            if (result is Success) {
                value = result.value
            } else if (result !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            return value
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseKmlContainer(parser: XmlPullParser): KmlContainer {
            val containerName = parser.name
            val properties = HashMap<String, String>()
            val styles = HashMap<String, KmlStyle>()
            val placemarks = HashMap<Any?, Any?>()
            val containers = ArrayList<KmlContainer>()
            val styleMaps = HashMap<String, String>()
            val groundOverlays = HashMap<Any?, Any?>()
            if (parser.getAttributeValue(null, "id") != null) {
                parser.getAttributeValue(null, "id")
            }
            parser.next()
            var eventType = parser.eventType
            // Event type 2 is a start tag and 3 an end tag. The loop ends only at the end tag
            // whose name matches this container's own tag, so nested tags of other names are
            // walked through.
            while (eventType != 3 || parser.name != containerName) {
                if (eventType == 2) {
                    // These KML elements are read past whole with their children, so nothing
                    // inside them reaches the branches below.
                    if (parser.name.matches("altitude|altitudeModeGroup|altitudeMode|begin|bottomFov|cookie|displayName|displayMode|end|expires|extrude|flyToView|gridOrigin|httpQuery|leftFov|linkDescription|linkName|linkSnippet|listItemType|maxSnippetLines|maxSessionLength|message|minAltitude|minFadeExtent|minLodPixels|minRefreshPeriod|maxAltitude|maxFadeExtent|maxLodPixels|maxHeight|maxWidth|near|overlayXY|range|refreshMode|refreshInterval|refreshVisibility|rightFov|roll|rotationXY|screenXY|shape|sourceHref|state|targetHref|tessellate|tileSize|topFov|viewBoundScale|viewFormat|viewRefreshMode|viewRefreshTime|when".toRegex())) {
                        KmlReader.skip(parser)
                    } else if (parser.name.matches("Folder|Document".toRegex())) {
                        // Nested Folder or Document elements recurse, and each becomes a child
                        // container of this one.
                        containers.add(parseKmlContainer(parser))
                    } else if (parser.name.matches("name|description|visibility|open|address|phoneNumber".toRegex())) {
                        properties.put(parser.name, parser.nextText())
                    } else if (parser.name == "StyleMap") {
                        styleMaps.putAll(StyleParser.parseStyleMap(parser))
                    } else if (parser.name == "Style") {
                        // A Style without an id attribute is left unparsed and is not stored,
                        // since styles are keyed by id.
                        if (parser.getAttributeValue(null, "id") != null) {
                            val style = StyleParser.parseStyle(parser)
                            styles.put(style.id, style)
                        }
                    } else if (parser.name == "Placemark") {
                        placemarks.put(PresenterInjector.parsePlacemark(parser), null)
                    } else if (parser.name == "ExtendedData") {
                        var dataEvent = parser.eventType
                        var dataName: String? = null
                        // Each Data element's name attribute is held until the next value element,
                        // which stores the pair as a property and clears the name. A value with no
                        // pending name is dropped.
                        while (dataEvent != 3 || parser.name != "ExtendedData") {
                            if (dataEvent == 2) {
                                if (parser.name == "Data") {
                                    dataName = parser.getAttributeValue(null, "name")
                                } else if (parser.name == "value" && dataName != null) {
                                    properties.put(dataName, parser.nextText())
                                    dataName = null
                                }
                            }
                            dataEvent = parser.next()
                        }
                    } else if (parser.name == "GroundOverlay") {
                        groundOverlays.put(PresenterInjector.parseGroundOverlay(parser), null)
                    }
                }
                eventType = parser.next()
            }
            return KmlContainer(properties, styles, placemarks, styleMaps, containers, groundOverlays)
        }

        @JvmStatic
        fun buildTrack(binding: BrowserBinding, baseUrl: String, callback: CallbackListener, flags: Int): LocationUpdateCallback {
            val builder = TrackBuilder()
            builder.type = 1
            builder.metadata = Collections.emptyMap()
            builder.offset = -1L
            builder.path = LogUtil.resolve(baseUrl, callback.baseName)
            builder.source = callback.source
            builder.offset = callback.offset
            val key = binding.value()
            // When value() is null the title comes from the first item's URL, so items must not be
            // empty in that case.
            builder.setTitle(key ?: callback.resolveUri(binding.items[0].url).toString())
            builder.setIndex(flags)
            builder.finish()
            return builder.build()
        }

        @JvmStatic
        fun buildSerialDescriptor(serialName: String, kind: PresenterInjector, typeParameters: Array<SerialDescriptor>, builder: (ClassSerialDescriptorBuilder) -> Unit): SerialDescriptorImpl {
            if (serialName.isBlank()) throw IllegalArgumentException("Blank serial names are prohibited".toString())
            // CLASS kinds are rejected here and must use buildClassSerialDescriptor.
            if (kind == StructureKind.CLASS) throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead".toString())
            val descriptorBuilder = ClassSerialDescriptorBuilder(serialName)
            builder.invoke(descriptorBuilder)
            // The element count is read only after the builder block has run and added its
            // elements.
            return SerialDescriptorImpl(serialName, kind, descriptorBuilder.elements.size, typeParameters.asList(), descriptorBuilder)
        }

        // Accepts RIFF or RF64 containers whose form type is WAVE.
        @JvmStatic
        @Throws(IOException::class)
        fun isWavFile(inputReader: ExtractorInput): Boolean {
            val buffer = ParsableBitArray(8)
            val id = WavChunkHeader.read(inputReader, buffer).id
            if (id != 1380533830 && id != 1380333108) {
                return false
            }
            inputReader.readFully(buffer.data, 0, 4, false)
            buffer.setPosition(0)
            val formType = buffer.readInt()
            if (formType != 1463899717) {
                LogUtil.warn("WavHeaderReader", "Unsupported form type: " + formType)
                return false
            }
            return true
        }

        @JvmStatic
        fun applyAlpha(color: Int, alpha: Int): Int {
            // The existing alpha is scaled, not replaced. Example: alpha 255 with 128 gives 128,
            // and alpha 128 with 128 gives 64.
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }

        @JvmStatic
        fun createDataStore(corruptionHandler: FileCorruptionHandler?, migrations: List<*>, scope: CoroutineScope, produceFile: FileProducer): DataStore {
            val fileSupplier = ProduceFileAdapter(produceFile, 1)
            // With no corruption handler given, a no-op handler is used.
            val handler: CorruptionHandler = corruptionHandler ?: NoOpCorruptionHandler()
            val initializers = listOf(MigrationStep(migrations, null))
            val store = SingleFileStore(fileSupplier, initializers, handler, scope)
            return DataStore(store)
        }

        @JvmStatic
        fun countValid(table: MapsFragment): ValidityStats {
            // A single time is read once, so every entry is judged against the same moment.
            val now = SystemClock.elapsedRealtime()
            val length = table.length()
            var excluded = 0
            for (index in 0 until length) {
                if (table.isExcluded(index, now)) {
                    excluded++
                }
            }
            return ValidityStats(1, 0, length, excluded)
        }

        @JvmStatic
        fun restoreState(stateBundle: Bundle?, fromBundle: Bundle?): SavedStateHandle {
            // With no saved state, the handle is seeded from the plain bundle's entries, or starts
            // empty when both are null.
            if (stateBundle == null) {
                return if (fromBundle == null) {
                    SavedStateHandle()
                } else {
                    val state = HashMap<String, Any?>()
                    for (key in fromBundle.keySet()) {
                        state.put(key, fromBundle.get(key))
                    }
                    SavedStateHandle(state)
                }
            }
            // The class loader is set before the lists are read, so the parcelable values in them
            // can be resolved.
            val classLoader = SavedStateHandle::class.java.classLoader!!
            stateBundle.classLoader = classLoader
            val keys: ArrayList<*>? = stateBundle.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = stateBundle.getParcelableArrayList<Parcelable>("values")
            // keys and values are parallel lists, so their sizes must match.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state".toString())
            }
            // A LinkedHashMap keeps the restored keys in their saved order.
            val state = LinkedHashMap<String, Any?>()
            val size = keys.size
            for (index in 0 until size) {
                state.put(keys[index] as String, values[index])
            }
            return SavedStateHandle(state)
        }

        @JvmStatic
        fun resolveThemeInt(context: Context, attr: Int, defValue: Int): Int {
            val value = ThemeAttributes.resolve(context, attr)
            val resolved: Int?
            if (value != null) {
                val resourceId = value.resourceId
                resolved = if (resourceId != 0) ColorResolver.getColor(context, resourceId) else value.data
            } else {
                resolved = null
            }
            return resolved ?: defValue
        }

        @JvmStatic
        fun resolveViewInt(view: View, attr: Int): Int {
            val context = view.context
            val value = ThemeAttributes.resolveOrThrow(attr, view.context, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            return if (resourceId != 0) ColorResolver.getColor(context, resourceId) else value.data
        }

        // Converts the color to CIE XYZ and treats a relative luminance above 0.5 as light.
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // A color of 0 always counts as dark. Alpha is ignored everywhere else.
            if (color != 0) {
                // The XYZ array is taken from a per-thread cache and reused across calls.
                val tempArray = ColorUtils.a
                var xyz: DoubleArray? = tempArray.get()
                if (xyz == null) {
                    xyz = DoubleArray(3)
                    tempArray.set(xyz)
                }
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                val redScaled = red / 255.0
                // This is the sRGB transfer curve: small values are linear, larger ones follow a
                // 2.4 power.
                val redLinear = if (redScaled < 0.04045) {
                    redScaled / 12.92
                } else {
                    Math.pow((redScaled + 0.055) / 1.055, 2.4)
                }
                val greenScaled = green / 255.0
                val greenLinear = if (greenScaled < 0.04045) {
                    greenScaled / 12.92
                } else {
                    Math.pow((greenScaled + 0.055) / 1.055, 2.4)
                }
                val blueScaled = blue / 255.0
                val blueLinear = if (blueScaled < 0.04045) {
                    blueScaled / 12.92
                } else {
                    Math.pow((blueScaled + 0.055) / 1.055, 2.4)
                }
                xyz[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0
                val luminance = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0
                xyz[1] = luminance
                xyz[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0
                // Example: white gives a luminance of 100, so it is light. Grey 128 gives about
                // 21.6, so it is dark.
                if (luminance / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun blendColorAlpha(alpha: Float, color: Int, background: Int): Int {
            // The background's alpha is scaled by the fraction, and the result is composited over
            // color.
            return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(background, Math.round(Color.alpha(background) * alpha)), color)
        }

        // Each "%s" in the template takes the next argument. Extra arguments go in square brackets
        // at the end, and any "%s" left over stays literal. Example: "a %s b" with 1 and 2 gives
        // "a 1 b [2]". Other format specifiers are not interpreted.
        @JvmStatic
        fun formatWithArgs(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var argIndex = 0
            for (index in values.indices) {
                val arg = values[index]
                val text: Any
                // A null argument prints as "null" rather than failing.
                if (arg == null) {
                    text = "null"
                } else {
                    text = try {
                        arg.toString()
                    } catch (e: Exception) {
                        val className = arg.javaClass.name
                        val hash = Integer.toHexString(System.identityHashCode(arg))
                        val capacity = hash.length + className.length + 1
                        val description = StringBuilder(capacity).append(className).append('@').append(hash).toString()
                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        logger.log(
                            Level.WARNING,
                            if (description.length != 0) "Exception during lenientFormat for " + description
                            else "Exception during lenientFormat for ",
                            e
                        )
                        val exceptionName = e.javaClass.name
                        // 9 covers the fixed text: "<", " threw " and ">".
                        val resultCapacity = exceptionName.length + description.length + 9
                        StringBuilder(resultCapacity).append("<").append(description).append(" threw ").append(exceptionName).append(">")
                            .toString()
                    }
                }
                // Arguments are replaced by their text here so that each toString runs only once.
                values[index] = text
            }
            // The capacity allows about 16 characters per argument as an estimate; the builder
            // grows past it when needed.
            val builder = StringBuilder(values.size * 16 + template.length)
            var start = 0
            while (argIndex < values.size) {
                val placeholder = template.indexOf("%s", start)
                if (placeholder == -1) {
                    break
                }
                builder.append(template, start, placeholder)
                builder.append(values[argIndex])
                start = placeholder + 2
                argIndex++
            }
            builder.append(template, start, template.length)
            if (argIndex < values.size) {
                builder.append(" [")
                builder.append(values[argIndex])
                for (rest in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[rest])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun createTransformer(config: RetryConfig): PresenterSession {
            val session = PresenterSession(26, false)
            session.disposables = CompositeDisposable()
            return session
        }

        // Each seek point takes 18 bytes; a sample number of -1 ends the table early.
        @JvmStatic
        fun readSeekTable(buffer: ParsableBitArray): RetrofitBuilder {
            // One byte is skipped, then a 24-bit length gives the table size in bytes.
            buffer.skip(1)
            val tableSize = buffer.readInt24()
            val end = buffer.position.toLong() + tableSize
            // Example: a 54-byte table holds 3 points. A remainder not divisible by 18 is not read
            // as a point.
            val pointCount = tableSize / 18
            var sampleNumbers = LongArray(pointCount)
            var offsets = LongArray(pointCount)
            // Each point is an 8-byte sample number, an 8-byte offset and 2 skipped bytes.
            for (index in 0 until pointCount) {
                val sampleNumber = buffer.readLong()
                if (sampleNumber == -1L) {
                    // The arrays are cut to the points read so far, so the result never holds the
                    // end marker or unfilled zeros.
                    sampleNumbers = sampleNumbers.copyOf(index)
                    offsets = offsets.copyOf(index)
                    break
                }
                sampleNumbers[index] = sampleNumber
                offsets[index] = buffer.readLong()
                buffer.skip(2)
            }
            // Moves to the table's end even after an early stop or a leftover remainder, so the
            // next read starts after the table.
            buffer.skip((end - buffer.position).toInt())
            return RetrofitBuilder(0, sampleNumbers, offsets)
        }

        @JvmStatic
        fun scaleDownBitmap(source: Bitmap): Bitmap {
            var bitmap = source
            // Only images with both sides above 1080 are scaled. The shorter side becomes 1080 and
            // the aspect ratio is kept. Example: 2160x1440 becomes 1620x1080.
            if (bitmap.width > 1080 && bitmap.height > 1080) {
                val size: IntArray
                if (bitmap.width > bitmap.height) {
                    val scale = 1080.toFloat() / bitmap.height
                    size = intArrayOf((bitmap.width * scale).toInt(), 1080)
                } else {
                    val scale = 1080.toFloat() / bitmap.width
                    size = intArrayOf(1080, (bitmap.height * scale).toInt())
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, size[0], size[1], true)
            }
            return bitmap
        }

        // Samples the source through the transform; points one pixel outside the image are moved onto its edge.
        @JvmStatic
        @Throws(TransformException::class)
        fun rasterizeTransform(source: Raster, width: Int, height: Int, transform: AffineTransform): Raster {
            if (width <= 0 || height <= 0) {
                throw TransformException.ERROR
            }
            val result = Raster(width, height)
            // Points are stored as x,y pairs. Example: width 3 gives 6 floats.
            val pointCount = width * 2
            val points = FloatArray(pointCount)
            for (row in 0 until height) {
                val rowCenter = row + 0.5f
                for (index in 0 until pointCount step 2) {
                    // Each point starts at a pixel centre, for example column 2, row 0 gives (2.5,
                    // 0.5).
                    points[index] = index / 2 + 0.5f
                    points[index + 1] = rowCenter
                }
                for (index in 0 until pointCount step 2) {
                    val px = points[index]
                    val yIndex = index + 1
                    val py = points[yIndex]
                    // This is a projective mapping: both coordinates are divided by the shared
                    // third row's result.
                    val denominator = transform.m21 * py + transform.m20 * px + transform.m22
                    points[index] = (transform.m01 * py + transform.m00 * px + transform.m02) / denominator
                    points[yIndex] = (transform.m11 * py + transform.m10 * px + transform.m12) / denominator
                }
                val maxX = source.width
                var nudged = true
                var offset = 0
                var maxY = source.height
                // Working in from the left, each point one pixel outside is moved onto the edge.
                // The walk stops at the first point that is already inside. Any point further out
                // than one pixel throws.
                while (true) {
                    maxY = source.height
                    if (offset >= pointCount || !nudged) {
                        break
                    }
                    val x = points[offset].toInt()
                    val yIndex = offset + 1
                    val y = points[yIndex].toInt()
                    if (x < -1 || x > maxX || y < -1 || y > maxY) {
                        throw TransformException.ERROR
                    }
                    if (x == -1) {
                        points[offset] = 0.0f
                        nudged = true
                    } else if (x != maxX) {
                        nudged = false
                    } else {
                        points[offset] = (maxX - 1).toFloat()
                        nudged = true
                    }
                    if (y == -1) {
                        points[yIndex] = 0.0f
                        nudged = true
                    } else if (y == maxY) {
                        maxY--
                        points[yIndex] = maxY.toFloat()
                        nudged = true
                    }
                    offset += 2
                }
                var nudgedBack = true
                var back = pointCount - 2
                // The same check runs in from the right end of the row.
                while (back >= 0 && nudgedBack) {
                    val x = points[back].toInt()
                    val yIndex = back + 1
                    val y = points[yIndex].toInt()
                    if (x < -1 || x > maxX || y < -1 || y > maxY) {
                        throw TransformException.ERROR
                    }
                    if (x == -1) {
                        points[back] = 0.0f
                        nudgedBack = true
                    } else if (x != maxX) {
                        nudgedBack = false
                    } else {
                        points[back] = (maxX - 1).toFloat()
                        nudgedBack = true
                    }
                    if (y == -1) {
                        points[yIndex] = 0.0f
                        nudgedBack = true
                    } else if (y == maxY) {
                        points[yIndex] = (maxY - 1).toFloat()
                        nudgedBack = true
                    }
                    back -= 2
                }
                for (index in 0 until pointCount step 2) {
                    // Interior points are not checked above, so an out-of-range read there is
                    // reported as a TransformException.
                    try {
                        if (source.isSet(points[index].toInt(), points[index + 1].toInt())) {
                            result.set(index / 2, row)
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        throw TransformException.ERROR
                    }
                }
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun skipToChunk(id: Int, input: ExtractorInput, buffer: ParsableBitArray): WavChunkHeader {
            var header = WavChunkHeader.read(input, buffer)
            while (header.id != id) {
                ParcelHelper.logUnknownChunk("Ignoring unknown WAV chunk: ", header.id, "WavHeaderReader")
                // The 8 added bytes are the chunk header itself, so the skip lands on the next
                // header.
                val bytesToSkip = header.size + 8L
                // skipFully takes an Int, so a skip longer than Int.MAX_VALUE bytes is rejected
                // here and never truncated.
                if (bytesToSkip > 2147483647L) {
                    throw ParseException.create("Chunk is too large (~2GB+) to skip; id: " + header.id)
                }
                input.skipFully(bytesToSkip.toInt())
                header = WavChunkHeader.read(input, buffer)
            }
            return header
        }

        // Runs the block in the calling thread and completes the coroutine with its result unless it suspended.
        @JvmStatic
        fun runUndispatched(coroutine: ScopedJob, receiver: ScopedJob, block: Function2<Any?, Any?, Any?>): Any? {
            // A thrown exception is wrapped so that it completes the coroutine like any other
            // result.
            val result: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                CompletedExceptionally(e)
            }
            // A suspended block completes later through its continuation, so the coroutine is left
            // untouched here.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = coroutine.makeCompletingOnce(result)
            // When completion has to wait for child jobs, the caller sees a suspension.
            if (state === CoroutineLauncher.WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is CompletedExceptionally) {
                // A failed completion is rethrown to the caller directly.
                throw state.cause
            }
            return CoroutineLauncher.unboxState(state)
        }

        @JvmStatic
        fun toObservable(iterable: Iterable<Any?>): IterableObservable {
            return IterableObservable(iterable, 0)
        }
    }
}
