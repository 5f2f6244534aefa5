/*
 * Turns KML fragments read through an XmlPullParser into android-maps-utils geometries, placemark
 * items and ground overlay items. It also holds unrelated static helpers: Vorbis header and
 * comment parsing for ExoPlayer, a Play services task completion bridge, an RxJava subscribe
 * wrapper, reflective lookups of ExoPlayer effect builders and small conversions. The KML parsers
 * share one pull parser. Each one starts on its element's start tag and walks events until that
 * element's end tag. Nested elements go to sibling parsers, which stop on their own end tag so the
 * caller's next() moves past them. Companion fields hold mutable shared state, and instances carry
 * only a type code.
 */
package app.maps.stubs

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import app.capture2.DispatchingExecutor
import network.WsParams
import com.google.common.base.Suppliers
import com.google.common.base.Supplier
import com.google.android.exoplayer2.util.ParsableByteArray
import bluetooth.LogUtil
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.exoplayer2.metadata.flac.VorbisComment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.MapsInitializer
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import com.google.maps.android.data.kml.KmlLineString
import kml.OverlayItem
import kml.PlacemarkItem
import com.google.maps.android.data.kml.KmlPoint
import com.google.maps.android.data.kml.KmlPolygon
import com.google.maps.android.data.kml.KmlMultiGeometry
import app.kml.KmlStyle
import com.google.maps.android.data.kml.KmlMultiTrack
import com.google.maps.android.data.kml.KmlTrack
import app.styles.StyleParser
import com.google.android.exoplayer2.ParserException as ParseException2
import com.google.android.exoplayer2.metadata.Metadata
import network.RetrofitBuilder
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import schedulers.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import com.google.maps.android.data.Geometry
import app.request.StationApi
import stationapi.StationRequest
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import support.UiSupport
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.exoplayer2.extractor.VorbisUtil.CommentHeader

/** A parsed KML coordinate's position (android-maps-utils keeps it as the point's geometry object). */
private val KmlPoint.latLng: LatLng get() = geometryObject

open class PresenterInjector(@JvmField val type: Int) : UiSupport {

    companion object {
        /**
         * Set by initReflectionCache together with scaleRotateBuilderCtor and buildMethod. All
         * three stay null until the first lookup group succeeds.
         */
        @JvmField
        var setRotationDegreesMethod: Method? = null
        @JvmField
        var buildMethod: Method? = null
        @JvmField
        var scaleRotateBuilderCtor: Constructor<*>? = null
        /**
         * Set by initReflectionCache together with factoryBuildMethod. Each lookup group is
         * retried on later calls only while one of its handles is still null.
         */
        @JvmField
        var factoryBuilderCtor: Constructor<*>? = null
        @JvmField
        var factoryBuildMethod: Method? = null
        @JvmField
        var rendererType = 1
        @JvmField
        var rendererInitialized = false



        // KML coordinates are written as "longitude,latitude[,altitude]".
        @JvmStatic
        fun parseLatLng(coordStr: String, comma: String): KmlPoint {
            // The separator is compiled as a regex, so a plain comma or single space works
            // literally. For example, "-46.63,-23.55,760" gives latitude -23.55, longitude -46.63
            // and altitude 760.0. Fewer than two fields throws an index exception, and non-numeric
            // text throws NumberFormatException.
            val coords = Pattern.compile(comma).split(coordStr)
            val lat = coords[1].toDouble()
            val lng = coords[0].toDouble()
            val alt = if (coords.size > 2) coords[2].toDouble() else null
            return KmlPoint(LatLng(lat, lng), alt)
        }

        @JvmStatic
        fun parseCoordinateList(coordinates: String): ArrayList<KmlPoint> {
            val coordList = ArrayList<KmlPoint>()
            // Tuples may be separated by any run of spaces, tabs or newlines. For example, "1,2
            // 3,4\n" gives two points, (lat 2, lng 1) and (lat 4, lng 3). Text that is empty after
            // trimming leaves one empty token, which makes parseLatLng throw.
            val triplets = coordinates.trim().split("(\\s+)".toRegex())
            for (item in triplets) {
                coordList.add(parseLatLng(item, ","))
            }
            return coordList
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseGeometry(parser: XmlPullParser, geometryType: String): Geometry<*>? {
            // The parser is expected to sit on the geometryType start tag. A recognized shape
            // returns as soon as its own end tag is reached. Because that is the geometryType end
            // tag, the caller's next() continues after the element.
            var eventType: Int = parser.getEventType()

            // The element name is compared as well as the event type, so end tags of inner
            // elements do not stop the loop.
            while (eventType != XmlPullParser.END_TAG || parser.getName() != geometryType) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "Point") {
                        var coord: KmlPoint? = null
                        // The loop re-reads the current Point start tag instead of advancing. If
                        // several coordinates elements appear, the last one wins.
                        eventType = parser.getEventType()
                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "Point") {
                            if (eventType == XmlPullParser.START_TAG) {
                                if (parser.getName() == "coordinates") {
                                    val coordStr: String = parser.nextText()
                                    coord = parseLatLng(coordStr, ",")
                                }
                            }
                            eventType = parser.next()
                        }
                        // Throws if the Point had no coordinates element. Any altitude is dropped,
                        // because only the position is passed on.
                        return KmlPoint(coord!!.latLng)
                    } else if (parser.getName() == "LineString") {
                        // Points from every coordinates element inside the LineString are appended
                        // in document order, so several lists are concatenated.
                        val coords = ArrayList<LatLng>()
                        val alts = ArrayList<Double?>()
                        eventType = parser.getEventType()
                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "LineString") {
                            if (eventType == XmlPullParser.START_TAG) {
                                if (parser.getName() == "coordinates") {
                                    val coordList = parseCoordinateList(parser.nextText())
                                    for (coord in coordList) {
                                        coords.add(coord.latLng)
                                        if (coord.altitude != null)
                                            alts.add(coord.altitude)
                                    }
                                }
                            }
                            eventType = parser.next()
                        }
                        return KmlLineString(coords)
                    } else if (parser.getName() == "Track") {
                        return parseTrack(parser)
                    } else if (parser.getName() == "Polygon") {
                        var outerCoords = ArrayList<LatLng>()
                        val innerCoords = ArrayList<List<LatLng>>()
                        // Records which boundary the next coordinates element belongs to.
                        // Coordinates that appear before any boundary tag count as an inner ring.
                        var isOuterBoundaryProcessed = false

                        eventType = parser.getEventType()

                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "Polygon") {
                            if (eventType == XmlPullParser.START_TAG) {
                                // Kotlin's matches needs the whole name to match, so only these
                                // two exact tags switch the flag.
                                if (parser.getName().matches("outerBoundaryIs|innerBoundaryIs".toRegex()))
                                    isOuterBoundaryProcessed = parser.getName() == "outerBoundaryIs"
                                else if (parser.getName() == "coordinates") {
                                    if (isOuterBoundaryProcessed) {
                                        val coordList = parseCoordinateList(parser.nextText())

                                        // The outer ring is replaced rather than extended, so the
                                        // last outer coordinates list wins. Each inner list adds
                                        // one more hole.
                                        outerCoords = ArrayList<LatLng>()
                                        for (coord in coordList)
                                            outerCoords.add(coord.latLng)
                                    } else {
                                        val coordList = parseCoordinateList(parser.nextText())
                                        val innerCoordArray = ArrayList<LatLng>()

                                        for (coord in coordList) {
                                            innerCoordArray.add(coord.latLng)
                                        }

                                        innerCoords.add(innerCoordArray)
                                    }
                                }
                            }
                            eventType = parser.next()
                        }
                        return KmlPolygon(outerCoords, innerCoords)
                    } else if (parser.getName() == "MultiGeometry") {
                        val children = ArrayList<Geometry<*>?>()
                        // The loop steps past the container's own start tag first, so the
                        // container's own start tag is not itself collected as a child. Each child
                        // call returns on the child's end tag, and the following next() moves on.
                        eventType = parser.next()

                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "MultiGeometry") {
                            if (eventType == XmlPullParser.START_TAG && parser.getName().matches(
                                    "Point|LineString|Polygon|MultiGeometry|Track|MultiTrack".toRegex()
                                )
                            )
                                // Nested MultiGeometry elements are handled by recursion. A child
                                // that yields null is still added to the list.
                                children.add(parseGeometry(parser, parser.name))

                            eventType = parser.next()
                        }

                        return KmlMultiGeometry(children)
                    } else if (parser.getName() == "MultiTrack") {
                        val tracks = ArrayList<KmlTrack>()
                        // As with MultiGeometry, the loop advances past the container tag first.
                        // Only Track children are kept, and any other geometry inside is skipped.
                        var eventType = parser.next()

                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "MultiTrack") {
                            if (eventType == XmlPullParser.START_TAG && parser.getName()
                                    .matches("Track".toRegex())
                            )
                                tracks.add(parseTrack(parser))

                            eventType = parser.next()
                        }

                        return KmlMultiTrack(ArrayList<KmlTrack>(tracks))
                    }
                }
                eventType = parser.next()
            }

            // Reached when the geometryType end tag arrives before any recognized shape start tag.
            return null
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseExtendedData(parser: XmlPullParser): HashMap<String, String> {
            val details = HashMap<String, String>()
            var eventType = parser.getEventType()
            // Holds the name attribute of the latest Data element until its value is read. It is
            // then cleared, so a value with no pending name is ignored.
            var currentDatumName: String? = null

            while (eventType != XmlPullParser.END_TAG || parser.getName() != "ExtendedData") {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "Data") {
                        currentDatumName = parser.getAttributeValue(null, "name")
                    } else if (parser.getName() == "value" && currentDatumName != null) {
                        // Duplicate names overwrite earlier ones. For example, two Data elements
                        // named "a" with values 1 and 2 leave {"a"="2"}.
                        details[currentDatumName] = parser.nextText()
                        currentDatumName = null
                    }
                }
                eventType = parser.next()
            }
            return details
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseGroundOverlay(parser: XmlPullParser): OverlayItem {
            val details = HashMap<String, String>()
            val coords = HashMap<String, Double>()
            var rotation = 0.0f
            var drawOrder = 0.0f
            var link: String? = null
            // Defaults to 1 when the overlay has no visibility element.
            var visible = 1
            var eventType: Int = parser.eventType

            while (eventType != XmlPullParser.END_TAG || parser.getName() != "GroundOverlay") {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "Icon") {
                        // The link is reset on each Icon, so the last Icon decides. If an Icon has
                        // no href, the link stays null.
                        link = null
                        eventType = parser.getEventType()
                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "Icon") {
                            if (eventType == XmlPullParser.START_TAG) {
                                if (parser.getName() == "href") {
                                    link = parser.nextText()
                                    // Stops on the href end tag. The outer loop then walks the
                                    // rest of Icon without matching anything.
                                    break
                                }
                            }
                            eventType = parser.next()
                        }
                    } else if (parser.getName() == "drawOrder") {
                        // drawOrder and visibility are matched here before the generic text
                        // branch, so they fill the numeric fields and are not stored in details.
                        drawOrder = parser.nextText().toFloat()
                    } else if (parser.getName() == "visibility") {
                        visible = parser.nextText().toInt()
                    } else if (parser.getName() == "ExtendedData") {
                        details.putAll(parseExtendedData(parser))
                    } else if (parser.getName() == "rotation") {
                        // The angle's sign is flipped. For example, a KML rotation of 30 is stored
                        // as -30.0f.
                        rotation = parser.nextText().toFloat() * -1.0f
                    } else if (parser.getName().matches("name|description|drawOrder|visibility|open|address|phoneNumber".toRegex())
                        || parser.getName() == "color"
                    ) {
                        details[parser.getName()] = parser.nextText()
                    } else if (parser.getName().matches("north|south|east|west".toRegex())) {
                        coords[parser.getName()] = parser.nextText().toDouble()
                    }
                }

                eventType = parser.next()
            }

            val north = coords["north"]
            val south = coords["south"]
            val east = coords["east"]
            val west = coords["west"]
            // All four edges must be present, or !! throws. For example, north 10, south 5, east
            // 20 and west 15 give southwest (5,15) and northeast (10,20). LatLngBounds throws when
            // south is greater than north.
            val southwest = LatLng(south!!, west!!)
            val northeast = LatLng(north!!, east!!)
            val bounds = LatLngBounds(southwest, northeast)

            return OverlayItem(link, bounds, drawOrder, visible, details, rotation)
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parsePlacemark(parser: XmlPullParser): PlacemarkItem {
            // Plain text fields and ExtendedData entries share this map. A Data entry whose name
            // matches a field such as "name" overwrites it, or is overwritten, depending on
            // document order.
            val attrs = HashMap<String, String>()
            var styleUrl: String? = null
            var style: KmlStyle? = null
            var eventType = parser.getEventType()
            var geometry: Geometry<*>? = null

            while (eventType != XmlPullParser.END_TAG || parser.getName() != "Placemark") {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "styleUrl")
                        styleUrl = parser.nextText()
                    else if (parser.getName()
                            .matches("Point|LineString|Polygon|MultiGeometry|Track|MultiTrack".toRegex())
                    )
                        // parseGeometry leaves the parser on the geometry's end tag. If several
                        // geometry elements appear, the last one replaces the earlier ones.
                        geometry = parseGeometry(
                            parser,
                            parser.getName()
                        )
                    else if (parser.getName()
                            .matches("name|description|drawOrder|visibility|open|address|phoneNumber".toRegex())
                    )
                        attrs[parser.getName()] = parser.nextText()
                    else if (parser.getName() == "ExtendedData")
                        attrs.putAll(parseExtendedData(parser))
                    else if (parser.getName() == "Style")
                        // An inline Style is handed to StyleParser. Both it and styleUrl are
                        // passed on, and neither is resolved here.
                        style = StyleParser.parseStyle(parser)
                }

                eventType = parser.next()
            }

            return PlacemarkItem(geometry, styleUrl, style, attrs)
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseTrack(parser: XmlPullParser): KmlTrack {
            // Timestamps must end in a literal Z and have no fractional seconds, and they are read
            // as UTC. Any other form raises ParseException, which is rethrown below as
            // XmlPullParserException.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")

            val coords = ArrayList<LatLng>()
            val alts = ArrayList<Double?>()
            val times = ArrayList<Long?>()
            val attrs = HashMap<String, String>()
            var eventType = parser.getEventType()

            while (eventType != XmlPullParser.END_TAG || parser.getName() != "Track") {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "coord") {
                        // Track coordinates are space-separated "lng lat alt" tuples, so the
                        // separator is a single space.
                        val coord = parseLatLng(parser.nextText(), " ")
                        coords.add(coord.latLng)
                        if (coord.altitude != null)
                            // Altitudes and times fill their own lists independently of coords.
                            // Index alignment with coords holds only when every coord has an
                            // altitude and every point has a when element.
                            alts.add(coord.altitude)
                    } else if (parser.getName() == "when") {
                        try {
                            times.add(sdf.parse(parser.nextText()).time)
                        } catch (e: ParseException) {
                            throw XmlPullParserException("Invalid date", parser, e)
                        }

                    } else if (parser.getName() == "ExtendedData") {
                        attrs.putAll(PresenterInjector.parseExtendedData(parser))
                    }
                }
                eventType = parser.next()
            }

            return KmlTrack(coords, alts, times, attrs)
        }

        @JvmStatic
        fun fetchWithChecksum(context: Context, requestParams: StationRequest): Observable<StationResponse> {
            // A new StationApi service is built on every call.
            val service: StationApi = RetrofitBuilder(context, 24).build().create(StationApi::class.java) as StationApi

            val queryMap = HashMap<String, String>()
            // The query map receives device parameters first. The checksum entry is then computed
            // from the request payload and stored under the key "checksum" before the request is
            // sent.
            WsParams.addDeviceParams("ws28", queryMap)
            WsParams.putChecksum(queryMap, requestParams.payload, queryMap, "checksum")

            // Results are delivered on the main-thread scheduler given by SchedulerProvider.
            return WsParams.checkNotNull(
                service.fetchStationHistory(queryMap).observeOn(SchedulerProvider.mainThread),
                "observeOn(...)"
            )
        }

        // Loads the maps delegates once, then asks which renderer was picked.
        @JvmStatic
        @Synchronized
        fun initializeRenderer(context: Activity): Int {
            // Because of @Synchronized, concurrent callers run this one at a time on the companion
            // object.
            return MapsInitializer.initialize(context)
        }

        @JvmStatic
        fun ensureSerializable(supplier: Supplier<Any?>): Supplier<Any?> {
            // Guava's memoize calls the supplier on the first get() only and returns that same
            // value afterwards. If the supplier throws, nothing is cached.
            return Suppliers.memoize(supplier)
        }

        @JvmStatic
        fun parseVorbisComments(comments: List<*>): Metadata? {
            val entries = ArrayList<Metadata.Entry>()

            for (i in comments.indices) {
                // A non-String element throws ClassCastException and aborts the whole parse.
                val comment = comments[i] as String
                // The split happens at the first '=', so values may contain '='. For example,
                // "ARTIST=A=B" gives the key "ARTIST" and the value "A=B".
                val keyAndValue = comment.split("=", limit = 2)
                if (keyAndValue.size != 2) {
                    LogUtil.warn("VorbisUtil", "Failed to parse Vorbis comment: $comment")
                } else if (keyAndValue[0] == "METADATA_BLOCK_PICTURE") {
                    try {
                        // Flag 0 is Base64.DEFAULT. Bad Base64 or a malformed picture block is
                        // logged, and only that entry is dropped.
                        val pictureData = Base64.decode(keyAndValue[1], 0)
                        entries.add(PictureFrame.fromPictureBlock(ParsableByteArray(pictureData)))
                    } catch (e: RuntimeException) {
                        LogUtil.warnWithError("VorbisUtil", "Failed to parse vorbis picture", e)
                    }
                } else {
                    entries.add(VorbisComment(keyAndValue[0], keyAndValue[1]))
                }
            }

            // Returns null instead of an empty Metadata when no comment produced an entry.
            return if (entries.isEmpty()) null else Metadata(entries)
        }

        // Stub handlers are replaced by the shared no-op callbacks.
        @JvmStatic
        fun subscribe(
            source: Observable<out Any>,
            onError: (Any?) -> Any?,
            onComplete: () -> Unit,
            onSuccess: (Any?) -> Unit
        ) {
            (source as Observable<Any>).subscribeBy({ onError(it) }, onComplete, { onSuccess(it) })
        }

        // Caches the reflective handles for the optional ExoPlayer effect builders.
        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun initReflectionCache() {
            // Fails with ClassNotFoundException or NoSuchMethodException when the ExoPlayer effect
            // classes are absent. Handles assigned before the failure stay cached.
            if (scaleRotateBuilderCtor == null || setRotationDegreesMethod == null || buildMethod == null) {
                val scaleAndRotateBuilderClass = Class.forName("com.google.android.exoplayer2.effect.ScaleAndRotateTransformation\$Builder")
                scaleRotateBuilderCtor = scaleAndRotateBuilderClass.getConstructor()
                // The primitive float type is needed so the lookup matches
                // setRotationDegrees(float) and not a boxed parameter.
                setRotationDegreesMethod = scaleAndRotateBuilderClass.getMethod("setRotationDegrees", Float::class.javaPrimitiveType)
                buildMethod = scaleAndRotateBuilderClass.getMethod("build")
            }

            // This group is resolved independently, so a failure here leaves the scale-and-rotate
            // handles in place.
            if (factoryBuilderCtor == null || factoryBuildMethod == null) {
                val defaultVideoFrameProcessorBuilderClass = Class.forName("com.google.android.exoplayer2.effect.DefaultVideoFrameProcessor\$Factory\$Builder")
                factoryBuilderCtor = defaultVideoFrameProcessorBuilderClass.getConstructor()
                factoryBuildMethod = defaultVideoFrameProcessorBuilderClass.getMethod("build")
            }

        }


        // Checks the packet type byte followed by the "vorbis" signature.
        @JvmStatic
        @Throws(ParseException2::class)
        fun checkVorbisHeader(expectedType: Int, header: ParsableByteArray, errorOK: Boolean): Boolean {
            // Seven bytes are needed: one packet type byte plus six signature bytes. With errorOK
            // set, every failure returns false instead of throwing.
            if (header.bytesLeft() < 7) {
                if (errorOK) {
                    return false
                } else {
                    throw ParseException2.createForMalformedContainer("too short header: " + header.bytesLeft(), null as Throwable?)
                }
            } else if (header.readUnsignedByte() != expectedType) {
                if (errorOK) {
                    return false
                } else {
                    throw ParseException2.createForMalformedContainer("expected header type " + Integer.toHexString(expectedType), null as Throwable?)
                }
            } else if (header.readUnsignedByte() == 118 && header.readUnsignedByte() == 111 && header.readUnsignedByte() == 114 && header.readUnsignedByte() == 98 && header.readUnsignedByte() == 105 && header.readUnsignedByte() == 115) {
                return true
            } else if (errorOK) {
                return false
            } else {
                throw ParseException2.createForMalformedContainer("expected characters 'vorbis'", null as Throwable?)
            }
        }

        @JvmStatic
        @Throws(ParseException2::class)
        fun readVorbisSetupHeader(
            header: ParsableByteArray,
            channels: Boolean,
            hasMetadataHeader: Boolean
        ): CommentHeader {
            if (channels) {
                // When channels is false, no preamble is checked. The caller must already have
                // placed the position at the vendor length field.
                checkVorbisHeader(3, header, false)
            }

            // Vendor string.
            val vendor = header.readString(header.readLittleEndianUnsignedInt().toInt(), Charsets.UTF_8)
            val commentCount = header.readLittleEndianUnsignedInt()
            // Each comment carries at least its 4-byte length field.
            if (commentCount > header.bytesLeft() / 4) {
                throw ParseException2.createForMalformedContainer("invalid comment count: $commentCount", null as Throwable?)
            }
            val comments = arrayOfNulls<String>(commentCount.toInt())
            var index = 0
            while (index < commentCount) {
                comments[index] = header.readString(header.readLittleEndianUnsignedInt().toInt(), Charsets.UTF_8)
                index++
            }
            // Only when hasMetadataHeader is set is a trailing framing byte consumed, and its
            // lowest bit must be 1.
            if (hasMetadataHeader && (header.readUnsignedByte() and 1) == 0) {
                throw ParseException2.createForMalformedContainer("framing bit expected to be set", null as Throwable?)
            }
            // header.position is the offset reached after the last comment, or after the framing
            // byte when one was read.
            return CommentHeader(vendor, comments.requireNoNulls(), header.position)
        }

        @JvmStatic
        fun resolveTaskResult(
            result: Status,
            data: Any?,
            taskCompletionSource: TaskCompletionSource<Any?>
        ) {
            // Zero and negative status codes both count as success, and the data is delivered as
            // the task result.
            if (result.statusCode <= 0) {
                taskCompletionSource.setResult(data)
            } else {
                // A status carrying a resolution is reported as ResolvableApiException, so
                // the caller can start that resolution.
                taskCompletionSource.setException(if (result.resolution != null) ResolvableApiException(result) else ApiException(result))
            }
        }

        @JvmStatic
        fun colorToRgbaString(color: Int): String {
            // Alpha becomes a fraction. For example, 0x80FF0000 gives red 255, green 0, blue 0 and
            // alpha 128/255 ≈ 0.502, so the result is "rgba(255,0,0,0.502)". Locale.US keeps '.'
            // as the decimal separator.
            val args = arrayOf<Any>(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0)
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
        }

        @JvmStatic
        fun getDefaultInstance(): DispatchingExecutor {
            // Double-checked: the second test inside the class lock stops two threads that both
            // passed the first test from each creating an instance.
            if (DispatchingExecutor.instance == null) {
                synchronized(DispatchingExecutor::class.java) {
                    if (DispatchingExecutor.instance == null) {
                        DispatchingExecutor.instance = DispatchingExecutor()
                    }
                }
            }
            return DispatchingExecutor.instance!!
        }

        // Only present on newer platforms; any failure yields an empty set.
        @JvmStatic
        val emojiConsistencySet: Set<Any?>
            get() {
                return try {
                    val clazz = Class.forName("android.text.EmojiConsistency")
                    // A null return from the platform method is also mapped to an empty set.
                    val invoke = clazz.getMethod("getEmojiConsistencySet").invoke(null)
                        ?: return Collections.emptySet()

                    @Suppress("UNCHECKED_CAST")
                    val set = invoke as Set<Any?>
                    for (item in set) {
                        // If any element is not an IntArray, an empty set is returned instead of a
                        // partially typed one.
                        if (item !is IntArray) {
                            return Collections.emptySet()
                        }
                    }
                    set
                } catch (e: Throwable) {
                    Collections.emptySet()
                }
            }

        @JvmStatic
        fun getColumnIndexSafe(cursor: Cursor, name: String): Int {
            val index = cursor.getColumnIndex(name)
            // getColumnIndex returns -1 for a missing column, so the lookup is retried with the
            // name in backticks. For example, "order" is retried as "`order`". If that also fails,
            // getColumnIndexOrThrow throws IllegalArgumentException.
            return if (index >= 0) index else cursor.getColumnIndexOrThrow("`$name`")
        }

        // Number of bits needed to represent the value.
        @JvmStatic
        fun bitLength(value: Int): Int {
            // For example, 5 (binary 101) gives 3 and 1 gives 1. Zero and negative inputs give 0,
            // because the loop runs only while the value is positive.
            var count = 0
            var remaining = value
            while (remaining > 0) {
                count++
                remaining = remaining ushr 1
            }
            return count
        }

        // Stores the lifecycle owner in the view's tag.
        @JvmStatic
        fun View.attachLifecycleOwner(owner: LifecycleOwner?) {
            // Passing null stores null under the same tag key. Because the extension is declared
            // in the companion, callers need the companion in scope.
            setTag(2131363694, owner)
        }
    }

    override fun hashCode(): Int {
        // With type 3, all instances of the same class share one hash, derived from toString.
        // Every other type keeps the identity-based default.
        return when (this.type) {
            3 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (this.type) {
            // With type 3, the text is the runtime simple class name. For an anonymous subclass
            // simpleName is null, so !! throws.
            3 -> this::class.simpleName!!
            else -> super.toString()
        }
    }


}
