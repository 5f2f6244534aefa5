/*
 * Collects unrelated static helpers, exposed to Java through @JvmStatic on the companion of an
 * abstract UiSupport subclass whose instances must supply error and message callbacks. The helpers
 * cover unwrapping Result2 values, recursively parsing KML containers from an XmlPullParser,
 * checking and walking WAV chunk headers, reading a table of 18-byte seek points, color and theme
 * lookups through MaterialColors, placeholder formatting, bitmap downscaling, DataStore creation
 * and starting a coroutine in the caller's thread. They keep no shared state. The WAV helpers read
 * from the caller's ExtractorInput and scratch ParsableBitArray, so their calls must follow the
 * order of the stream.
 */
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
import kotlinx.coroutines.CoroutineScope
import app.databinding.Failure
import app.databinding.Result2
import app.databinding.Success
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import io.reactivex.Observable
import app.extractor.ExtractorInput
import app.extractor.RetrofitBuilder
import java.io.File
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
import com.google.zxing.common.PerspectiveTransform
import com.google.zxing.common.BitMatrix
import com.google.zxing.NotFoundException as TransformException
import com.google.zxing.common.GridSampler
import retry.RetryConfig
import io.reactivex.disposables.CompositeDisposable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import app.styles.StyleParser
import com.google.android.material.color.MaterialColors
import support.UiSupport
import utils.ViewUtils
import app.wav.WavChunkHeader
import bluetooth.LogUtil
import bluetooth.ParsableBitArray
import java.io.IOException
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses implement only the two callbacks; every helper in the companion is static and needs
 * no instance.
 */
abstract class AppUtils : UiSupport {

    abstract fun onError(throwable: Throwable)

    abstract fun onMessage(presenter: MobilePresenter)

    companion object {

        // The descriptor has kind STRING, so formats encode the value as a plain string under this
        // name.
        @JvmStatic
        fun createPrimitiveDescriptor(serialName: String): SerialDescriptor =
            PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

        // A Success yields its value and a Failure yields null, so a Success holding null cannot
        // be told apart from a Failure; any other Result2 subtype throws, as an exhaustive when
        // would.
        @JvmStatic
        fun getOrNull(result: Result2): Any? {
            val value: Any?
            if (result is Success) {
                value = result.value
            } else {
                if (result !is Failure) {
                    throw NoWhenBranchMatchedException()
                }
                value = null
            }
            return value
        }

        // The default is returned only for a Failure; a Success whose value is null still returns
        // null, not the default.
        @JvmStatic
        fun getOrDefault(result: Result2, defaultValue: Any?): Any? {
            var value = defaultValue
            if (result is Success) {
                value = result.value
            } else if (result !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            return value
        }

        // Must be called with the parser on the container's start tag, and returns once it reaches
        // the end tag with the same name. Nested Folder or Document elements are consumed by the
        // recursive call, so the outer loop only ever sees its own closing tag. For example, with
        // Document > Folder > Placemark the outer call sees the Folder start tag, the recursion
        // reads through the Folder end tag, and the outer loop carries on inside the Document.
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseKmlContainer(parser: XmlPullParser): KmlContainer {
            // Kept so the loop can recognise the end tag that closes this container.
            val containerName = parser.name
            val properties = HashMap<String, String>()
            val styles = HashMap<String, KmlStyle>()
            // Placemarks and ground overlays are stored as map keys with null values.
            val placemarks = HashMap<Any?, Any?>()
            val containers = ArrayList<KmlContainer>()
            val styleMaps = HashMap<String, String>()
            val groundOverlays = HashMap<Any?, Any?>()
            if (parser.getAttributeValue(null, "id") != null) {
                parser.getAttributeValue(null, "id")
            }
            // Moves past the container's own start tag; otherwise a Folder start tag would match
            // the Folder branch and recurse forever.
            parser.next()
            var eventType = parser.eventType
            // In XmlPullParser, 3 is END_TAG; end tags of other elements do not stop the loop.
            while (eventType != 3 || parser.name != containerName) {
                // In XmlPullParser, 2 is START_TAG; text and other events are passed over.
                if (eventType == 2) {
                    // Elements in this list are not read into the container; the parser is handed
                    // to KmlReader.skip instead.
                    if (parser.name.matches("altitude|altitudeModeGroup|altitudeMode|begin|bottomFov|cookie|displayName|displayMode|end|expires|extrude|flyToView|gridOrigin|httpQuery|leftFov|linkDescription|linkName|linkSnippet|listItemType|maxSnippetLines|maxSessionLength|message|minAltitude|minFadeExtent|minLodPixels|minRefreshPeriod|maxAltitude|maxFadeExtent|maxLodPixels|maxHeight|maxWidth|near|overlayXY|range|refreshMode|refreshInterval|refreshVisibility|rightFov|roll|rotationXY|screenXY|shape|sourceHref|state|targetHref|tessellate|tileSize|topFov|viewBoundScale|viewFormat|viewRefreshMode|viewRefreshTime|when".toRegex())) {
                        KmlReader.skip(parser)
                    } else if (parser.name.matches("Folder|Document".toRegex())) {
                        containers.add(parseKmlContainer(parser))
                    } else if (parser.name.matches("name|description|visibility|open|address|phoneNumber".toRegex())) {
                        // Properties are keyed by tag name, so a repeated tag overwrites the
                        // earlier text.
                        properties.put(parser.name, parser.nextText())
                    } else if (parser.name == "StyleMap") {
                        // Entries from every StyleMap are merged into one map, and later maps
                        // replace earlier keys.
                        styleMaps.putAll(StyleParser.parseStyleMap(parser))
                    } else if (parser.name == "Style") {
                        // A Style without an id is not parsed here; the parser stays on its start
                        // tag, and the loop then checks its children against the same rules.
                        if (parser.getAttributeValue(null, "id") != null) {
                            val style = StyleParser.parseStyle(parser)
                            // Styles are keyed by their id, so a duplicate id replaces the earlier
                            // style.
                            styles.put(style.id, style)
                        }
                    } else if (parser.name == "Placemark") {
                        placemarks.put(PresenterInjector.parsePlacemark(parser), null)
                    } else if (parser.name == "ExtendedData") {
                        // Starts on the ExtendedData start tag and stops on its end tag, pairing
                        // each Data name with the text of the next value element.
                        var dataEvent = parser.eventType
                        var dataName: String? = null
                        while (dataEvent != 3 || parser.name != "ExtendedData") {
                            if (dataEvent == 2) {
                                if (parser.name == "Data") {
                                    // For <Data name="a"><value>1</value></Data>, the entry a=1
                                    // goes into the same properties map, so a Data named "name"
                                    // can overwrite the container's name.
                                    dataName = parser.getAttributeValue(null, "name")
                                } else if (parser.name == "value" && dataName != null) {
                                    properties.put(dataName, parser.nextText())
                                    // Cleared after use, so a value element with no preceding Data
                                    // name is ignored.
                                    dataName = null
                                }
                            }
                            // The inner loop ends on the ExtendedData end tag, and the outer
                            // next() at the bottom then moves past it.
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

        // Fills a TrackBuilder field by field, taking its path, source and offset from the
        // callback, and calls finish() before build(); that order must be kept.
        @JvmStatic
        fun buildTrack(binding: BrowserBinding, baseUrl: String, callback: CallbackListener, flags: Int): LocationUpdateCallback {
            val builder = TrackBuilder()
            builder.type = 1
            builder.metadata = Collections.emptyMap()
            // This -1 is overwritten by callback.offset a few lines down, so the callback's offset
            // is the one built.
            builder.offset = -1L
            builder.path = LogUtil.resolve(baseUrl, callback.baseName)
            builder.source = callback.source
            builder.offset = callback.offset
            val key = binding.value()
            // When binding.value() is null, the title falls back to the resolved URI of the first
            // item, so at least one item is needed.
            builder.setTitle(key ?: callback.resolveUri(binding.items[0].url).toString())
            builder.setIndex(flags)
            builder.finish()
            return builder.build()
        }

        // Spreads the array into the library's vararg parameter; the lambda adds the descriptor's
        // elements.
        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun buildSerialDescriptor(serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>, builder: (ClassSerialDescriptorBuilder) -> Unit): SerialDescriptor =
            buildSerialDescriptor(serialName, kind, *typeParameters, builder = builder)

        // Accepts RIFF or RF64 containers whose form type is WAVE.
        @JvmStatic
        @Throws(IOException::class)
        fun isWavFile(inputReader: ExtractorInput): Boolean {
            // An 8-byte scratch buffer holds the chunk header and is then reused for the 4-byte
            // form type.
            val buffer = ParsableBitArray(8)
            val id = WavChunkHeader.read(inputReader, buffer).id
            if (id != 1380533830 && id != 1380333108) {
                return false
            }
            // The form type directly follows the header; setPosition(0) rewinds so readInt reads
            // these 4 bytes.
            inputReader.readFully(buffer.data, 0, 4, false)
            buffer.setPosition(0)
            val formType = buffer.readInt()
            if (formType != 1463899717) {
                // The unexpected form type is logged as its raw int value before rejecting the
                // input.
                LogUtil.warn("WavHeaderReader", "Unsupported form type: " + formType)
                return false
            }
            return true
        }

        // The color's existing alpha is scaled by alpha/255, so an opaque color with 128 becomes
        // alpha 128, and a color already at 128 becomes about 64.
        @JvmStatic
        fun applyAlpha(color: Int, alpha: Int): Int = MaterialColors.compositeARGBWithAlpha(color, alpha)

        @JvmStatic
        // With no serializer the store holds Preferences; the file is produced on first use.
        @Suppress("UNCHECKED_CAST")
        fun <T> createDataStore(serializer: Serializer<T>?, migrations: List<*>, scope: CoroutineScope, produceFile: () -> File, corruptionHandler: ReplaceFileCorruptionHandler<T>? = null): DataStore<T> =
            if (serializer == null) PreferenceDataStoreFactory.create(corruptionHandler as ReplaceFileCorruptionHandler<Preferences>?, migrations as List<DataMigration<Preferences>>, scope, produceFile) as DataStore<T>
            else DataStoreFactory.create(serializer, corruptionHandler, migrations as List<DataMigration<T>>, scope, produceFile)

        // Takes one elapsedRealtime snapshot, so every index is tested against the same instant;
        // the stats carry the table length and the count of excluded indices.
        @JvmStatic
        fun countValid(table: MapsFragment): ValidityStats {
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

        // Either bundle may be null; with both null the handle starts empty.
        @JvmStatic
        fun restoreState(stateBundle: Bundle?, fromBundle: Bundle?): SavedStateHandle = SavedStateHandle.createHandle(stateBundle, fromBundle)

        // Returns defValue when the theme does not resolve the attribute.
        @JvmStatic
        fun resolveThemeInt(context: Context, attr: Int, defValue: Int): Int = MaterialColors.getColor(context, attr, defValue)

        // Unlike the Context overload, there is no default, and an unresolved attribute throws.
        @JvmStatic
        fun resolveViewInt(view: View, attr: Int): Int = MaterialColors.getColor(view, attr)

        // Converts the color to CIE XYZ and treats a relative luminance above 0.5 as light.
        @JvmStatic
        fun isLightColor(color: Int): Boolean = MaterialColors.isColorLight(color)

        // The arguments are reordered for layer: color is drawn over background after its alpha is
        // multiplied by alpha, so 0 gives the background and 1 draws the color at its own alpha.
        @JvmStatic
        fun blendColorAlpha(alpha: Float, color: Int, background: Int): Int = MaterialColors.layer(background, color, alpha)

        // Replaces each literal %s in order with the next argument. Leftover arguments are
        // appended in brackets, and leftover placeholders stay as they are: "x=%s" with 1, 2, 3
        // gives "x=1 [2, 3]", while "a %s b %s" with 1 gives "a 1 b %s".
        @JvmStatic
        fun formatWithArgs(template: String, vararg args: Any?): String {
            // The array is overwritten in place with each argument's rendered text before any
            // placeholder is filled.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var argIndex = 0
            for (index in values.indices) {
                val arg = values[index]
                val text: Any
                // Null renders as "null"; a toString that throws is logged at WARNING and replaced
                // by "<Class@hexhash threw ExceptionClass>".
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
                        val resultCapacity = exceptionName.length + description.length + 9
                        StringBuilder(resultCapacity).append("<").append(description).append(" threw ").append(exceptionName).append(">")
                            .toString()
                    }
                }
                values[index] = text
            }
            // Capacity guesses 16 characters per argument; the builder grows if that is exceeded.
            val builder = StringBuilder(values.size * 16 + template.length)
            var start = 0
            while (argIndex < values.size) {
                // Only the exact sequence %s counts; other specifiers such as %d are copied
                // verbatim.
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
            // Arguments with no placeholder left are listed after the text rather than dropped.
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
            // One leading byte is skipped, then a 24-bit length gives the table size in bytes.
            buffer.skip(1)
            val tableSize = buffer.readInt24()
            // The end is fixed right after the length is read, so the final skip lands after the
            // table even when it stops early or has spare bytes. With a size of 40 there are 2
            // points (36 bytes), and the last 4 bytes are skipped.
            val end = buffer.position.toLong() + tableSize
            val pointCount = tableSize / 18
            var sampleNumbers = LongArray(pointCount)
            var offsets = LongArray(pointCount)
            for (index in 0 until pointCount) {
                val sampleNumber = buffer.readLong()
                if (sampleNumber == -1L) {
                    // Both arrays are cut to the points read so far, so their lengths always
                    // match.
                    sampleNumbers = sampleNumbers.copyOf(index)
                    offsets = offsets.copyOf(index)
                    break
                }
                sampleNumbers[index] = sampleNumber
                offsets[index] = buffer.readLong()
                // Each point is an 8-byte sample number, an 8-byte offset and 2 skipped bytes.
                buffer.skip(2)
            }
            buffer.skip((end - buffer.position).toInt())
            return RetrofitBuilder(0, sampleNumbers, offsets)
        }

        @JvmStatic
        fun scaleDownBitmap(source: Bitmap): Bitmap {
            var bitmap = source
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
        fun rasterizeTransform(source: BitMatrix, width: Int, height: Int, transform: PerspectiveTransform): BitMatrix =
            GridSampler.getInstance().sampleGrid(source, width, height, transform)

        // Reads headers in a loop, skipping the header size plus 8 bytes for each chunk that does
        // not match (size 100 skips 108), and returns the first header whose id matches. The
        // input's position after the return depends on WavChunkHeader.read.
        @JvmStatic
        @Throws(IOException::class)
        fun skipToChunk(id: Int, input: ExtractorInput, buffer: ParsableBitArray): WavChunkHeader {
            var header = WavChunkHeader.read(input, buffer)
            while (header.id != id) {
                ParcelHelper.logUnknownChunk("Ignoring unknown WAV chunk: ", header.id, "WavHeaderReader")
                val bytesToSkip = header.size + 8L
                // skipFully takes an Int, so a chunk whose skip exceeds Int.MAX_VALUE is reported
                // as a ParseException rather than truncated.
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
        fun runUndispatched(coroutine: Continuation<Any?>, receiver: Any?, block: suspend Any?.() -> Any?): Any? {
            // A thrown exception completes the coroutine like any other result, and is rethrown.
            val result: Any? = try {
                // The block is started without dispatcher interception, so it runs synchronously
                // until its first suspension.
                block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
            } catch (e: Throwable) {
                coroutine.resumeWith(Result.failure(e))
                throw e
            }
            // A suspended block resumes the coroutine itself later, so completing it here as well
            // would resume it twice.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            coroutine.resumeWith(Result.success(result))
            return result
        }

        // Iteration happens on subscription, so each subscriber walks the iterable again and
        // receives every element followed by completion.
        @JvmStatic
        fun <T : Any> toObservable(iterable: Iterable<T>): Observable<T> = Observable.fromIterable(iterable)

        @JvmStatic
        fun findChildViewById(view: View, id: Int): View? = ViewUtils.findChildViewById<View>(view, id)

    }
}
