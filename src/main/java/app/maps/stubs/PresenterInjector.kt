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
import android.support.v4.media.session.CameraLog
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import app.capture2.DispatchingExecutor
import app.capture2.HandlerExecutor
import app.capture2.InlineExecutor
import app.capture2.MainThreadHolder
import app.capture2.SharedExecutor
import network.WsParams as DeviceUtils
import app.feature.ImageUtils
import base.CharsetConstants
import base.Memoizer
import base.SerializableMemoizer
import base.ValueSupplier
import bluetooth.ByteParser
import bluetooth.LogUtil
import cache.CacheBuilder
import cachepolicy.DefaultStrategy
import camera.CameraInitException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import comments.CommentEntry
import descriptors.SessionFactory
import errors.ResolutionRequiredException
import errors.StatusException
import helpers.Helpers
import helpers.MapsLoader
import inflate.InflateHelper2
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
import kml.Coordinate
import kml.LineShape
import kml.OverlayItem
import kml.PlacemarkItem
import kml.PointShape
import kml.PolygonShape
import kml.ShapeCollection
import kml.StyleItem
import kml.TrackCollection
import kml.TrackShape
import mapsapi.CrashLogger
import mapsapi.MapsCreator
import mapsmodel.ParcelHelper
import media.ParseException2
import metadata.MetadataList
import network.RetrofitBuilder
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import picture.PictureEntry
import registry.CameraRegistry
import runtime.RemoteFailureException
import rx.SchedulerProvider
import rxadapters.ActionAdapter
import rxcore.AsyncResult
import rxcore.EventSource
import rxext.CompleteStub
import rxext.ConsumerAdapter
import rxext.Stubs
import rxfunctions.ActionCallback
import rxfunctions.ConsumerCallback
import rxinternal.Callbacks
import rxobservers.CallbackObserver
import selector.LensSelector
import services.ServicesUnavailableException
import shapes.Shape
import app.request.StationApi
import station.StationRequest
import support.UiSupport
import tasks.DelegationCallback
import util.Checks
import util.buffer.MapsFragment
import vorbis.CommentHeader
import wrappers.BinderWrapper

abstract class PresenterInjector(@JvmField val type: Int) : UiSupport {

    companion object {
        @JvmField
        var setRotationDegreesMethod: Method? = null
        @JvmField
        var buildMethod: Method? = null
        @JvmField
        var scaleRotateBuilderCtor: Constructor<*>? = null
        @JvmField
        var factoryBuilderCtor: Constructor<*>? = null
        @JvmField
        var factoryBuildMethod: Method? = null
        @JvmField
        var rendererType = 1
        @JvmField
        var rendererInitialized = false


        @JvmStatic
        fun configureWindow(window: Window) {
            // Below Android 12 (API 31) the window is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MapsFragment.applyToWindow(window)
            }
        }


        // KML coordinates are written as "longitude,latitude[,altitude]".
        @JvmStatic
        fun parseLatLng(coordStr: String, comma: String): Coordinate {
            // The separator is compiled as a regex, so callers pass "," for KML coordinates and "
            // " for track coords.
            val coords = Pattern.compile(comma).split(coordStr)
            // The first field is longitude and the second latitude. For example, "10.5,20.25,100"
            // gives lat 20.25, lng 10.5, alt 100.0. Fewer than two fields throws an index
            // exception, and non-numeric text throws NumberFormatException.
            val lat = coords[1].toDouble()
            val lng = coords[0].toDouble()
            val alt = if (coords.size > 2) coords[2].toDouble() else null
            return Coordinate(LatLng(lat, lng), alt)
        }

        @JvmStatic
        fun parseCoordinateList(coordinates: String): ArrayList<Coordinate> {
            val coordList = ArrayList<Coordinate>()
            // The string is split on runs of whitespace. An empty or blank string still yields one
            // empty item, which parseLatLng rejects with an exception.
            val triplets = coordinates.trim().split("(\\s+)".toRegex())
            for (item in triplets) {
                coordList.add(parseLatLng(item, ","))
            }
            return coordList
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseGeometry(parser: XmlPullParser, geometryType: String): Shape? {
            // The parser must be on the start tag of geometryType. That tag is examined first, and
            // each branch returns with the parser on the matching end tag. Null is returned only
            // when the end tag is reached without any recognised geometry.
            var eventType: Int = parser.getEventType()

            while (eventType != XmlPullParser.END_TAG || parser.getName() != geometryType) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "Point") {
                        var coord: Coordinate? = null
                        // This is still the Point start tag, so the inner loop begins there and
                        // only moves forward through next().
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
                        // A Point with no coordinates element leaves coord null, and this throws.
                        return PointShape(coord!!.latLng)
                    } else if (parser.getName() == "LineString") {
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
                        return LineShape(coords)
                    } else if (parser.getName() == "Track") {
                        return parseTrack(parser)
                    } else if (parser.getName() == "Polygon") {
                        var outerCoords = ArrayList<LatLng>()
                        val innerCoords = ArrayList<List<LatLng>>()
                        var isOuterBoundaryProcessed = false

                        eventType = parser.getEventType()

                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "Polygon") {
                            if (eventType == XmlPullParser.START_TAG) {
                                // Each boundary element sets which list the following coordinates
                                // go to. Coordinates seen before any boundary element count as an
                                // inner ring, because the flag starts false.
                                if (parser.getName().matches("outerBoundaryIs|innerBoundaryIs".toRegex()))
                                    isOuterBoundaryProcessed = parser.getName() == "outerBoundaryIs"
                                else if (parser.getName() == "coordinates") {
                                    if (isOuterBoundaryProcessed) {
                                        val coordList = parseCoordinateList(parser.nextText())

                                        // A later outer boundary replaces the earlier one. Every
                                        // inner boundary appends its own ring.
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
                        return PolygonShape(outerCoords, innerCoords)
                    } else if (parser.getName() == "MultiGeometry") {
                        val children = ArrayList<Shape?>()
                        // This branch advances past its own start tag before looping, unlike the
                        // others. If it started on the current tag, the regex below would match
                        // "MultiGeometry" again and recurse forever.
                        eventType = parser.next()

                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "MultiGeometry") {
                            if (eventType == XmlPullParser.START_TAG && parser.getName().matches(
                                    "Point|LineString|Polygon|MultiGeometry|Track|MultiTrack".toRegex()
                                )
                            )
                                // The recursive call returns with the parser on the child's end
                                // tag, so the next advance resumes after that child. A nested
                                // MultiGeometry is consumed whole and cannot end this loop early.
                                children.add(parseGeometry(parser, parser.name))

                            eventType = parser.next()
                        }

                        return ShapeCollection(children)
                    } else if (parser.getName() == "MultiTrack") {
                        val tracks = ArrayList<TrackShape>()
                        // This also starts past the MultiTrack start tag, so the loop only ever
                        // sees its children.
                        var eventType = parser.next()

                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "MultiTrack") {
                            if (eventType == XmlPullParser.START_TAG && parser.getName()
                                    .matches("Track".toRegex())
                            )
                                tracks.add(parseTrack(parser))

                            eventType = parser.next()
                        }

                        return TrackCollection(ArrayList<TrackShape>(tracks))
                    }
                }
                eventType = parser.next()
            }

            return null
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseExtendedData(parser: XmlPullParser): HashMap<String, String> {
            val details = HashMap<String, String>()
            var eventType = parser.getEventType()
            var currentDatumName: String? = null

            // A value attaches to the most recent Data name and then clears it. A value with no
            // Data before it is dropped, and a repeated name keeps the last value.
            while (eventType != XmlPullParser.END_TAG || parser.getName() != "ExtendedData") {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "Data") {
                        currentDatumName = parser.getAttributeValue(null, "name")
                    } else if (parser.getName() == "value" && currentDatumName != null) {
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
            // The defaults are used when the element is absent: visible 1, draw order 0, no
            // rotation.
            var visible = 1
            var eventType: Int = parser.eventType

            while (eventType != XmlPullParser.END_TAG || parser.getName() != "GroundOverlay") {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "Icon") {
                        // Each Icon resets the link. After href, the break leaves the rest of
                        // Icon's children to the outer loop.
                        link = null
                        eventType = parser.getEventType()
                        while (eventType != XmlPullParser.END_TAG || parser.getName() != "Icon") {
                            if (eventType == XmlPullParser.START_TAG) {
                                if (parser.getName() == "href") {
                                    link = parser.nextText()
                                    break
                                }
                            }
                            eventType = parser.next()
                        }
                    } else if (parser.getName() == "drawOrder") {
                        drawOrder = parser.nextText().toFloat()
                    } else if (parser.getName() == "visibility") {
                        visible = parser.nextText().toInt()
                    } else if (parser.getName() == "ExtendedData") {
                        details.putAll(parseExtendedData(parser))
                    } else if (parser.getName() == "rotation") {
                        // The sign is flipped, so a rotation of 30 in the file is stored as
                        // -30.0f.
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
            // All four of north, south, east and west must be present, or the !! throws.
            // LatLngBounds also rejects south greater than north.
            val southwest = LatLng(south!!, west!!)
            val northeast = LatLng(north!!, east!!)
            val bounds = LatLngBounds(southwest, northeast)

            return OverlayItem(link, bounds, drawOrder, visible, details, rotation)
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parsePlacemark(parser: XmlPullParser): PlacemarkItem {
            val attrs = HashMap<String, String>()
            var styleUrl: String? = null
            var style: StyleItem? = null
            var eventType = parser.getEventType()
            var geometry: Shape? = null

            while (eventType != XmlPullParser.END_TAG || parser.getName() != "Placemark") {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() == "styleUrl")
                        styleUrl = parser.nextText()
                    else if (parser.getName()
                            .matches("Point|LineString|Polygon|MultiGeometry|Track|MultiTrack".toRegex())
                    )
                        // Only the last geometry element in a Placemark is kept.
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
                        style = CrashLogger.parseStyle(parser)
                }

                eventType = parser.next()
            }

            return PlacemarkItem(geometry, styleUrl, style, attrs)
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseTrack(parser: XmlPullParser): TrackShape {
            // A new formatter is built per call, because SimpleDateFormat is not thread-safe. Only
            // whole-second UTC stamps ending in a literal Z parse. Others become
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
                        // A track coord separates its fields with spaces, in the same
                        // longitude-first order.
                        val coord = parseLatLng(parser.nextText(), " ")
                        coords.add(coord.latLng)
                        if (coord.altitude != null)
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

            return TrackShape(coords)
        }

        @JvmStatic
        fun fetchWithChecksum(context: Context, requestParams: StationRequest): AsyncResult {
            val service: StationApi = RetrofitBuilder(context, 24).build().create(StationApi::class.java) as StationApi

            val queryMap = HashMap<String, String>()
            DeviceUtils.addDeviceParams("ws28", queryMap)
            Helpers.putChecksum(queryMap, requestParams.checksum, queryMap, "checksum")

            return Helpers.requireNonNull(
                service.fetchStationHistory(queryMap).observeOn(SchedulerProvider.mainThread),
                "observeOn(...)"
            )
        }

        // Loads the maps delegates once, then asks which renderer was picked.
        @JvmStatic
        @Synchronized
        fun initializeRenderer(context: Activity): Int {
            Checks.checkNotNull(context, "Context is null")
            val preferredRenderer = null
            Log.d("f", "preferredRenderer: $preferredRenderer")
            // Once delegates are loaded, later calls return 0 at once. @Synchronized keeps two
            // callers from loading at the same time.
            if (rendererInitialized) {
                return 0
            }
            val delegate: MapsCreator
            try {
                delegate = MapsLoader.getCreator(context)
            } catch (e: ServicesUnavailableException) {
                // A service error code is returned instead of thrown. The flag stays false, so a
                // later call tries again.
                return e.errorCode
            }

            try {
                val cameraUpdateDelegate = delegate.cameraUpdateFactory()
                Checks.notNull(cameraUpdateDelegate)
                ImageUtils.delegate = cameraUpdateDelegate
                val bitmapDescriptorDelegate = delegate.bitmapDescriptorFactory()
                // The bitmap descriptor delegate is set only once. The camera update delegate
                // above is replaced on every successful load.
                if (SessionFactory.delegate == null) {
                    Checks.checkNotNull(bitmapDescriptorDelegate, "delegate must not be null")
                    SessionFactory.delegate = bitmapDescriptorDelegate
                }
            } catch (e: RemoteException) {
                // This fails before the flag is set, so a later call retries the whole load.
                throw RemoteFailureException(3, e)
            }
            // The flag is set before the renderer query. A failure in that query is only logged
            // and is never retried, and rendererType stays 1 unless the reply reads 2.
            rendererInitialized = true

            try {
                val reply: Parcel = delegate.transact(delegate.obtainData(), 9)
                val loadedType = reply.readInt()
                reply.recycle()
                if (loadedType == 2) {
                    rendererType = 2
                }
                val wrapper = BinderWrapper(context)
                val parcel: Parcel = delegate.obtainData()
                ParcelHelper.writeInterface(parcel, wrapper)
                parcel.writeInt(0)
                delegate.send(parcel, 10)
            } catch (e: RemoteException) {
                Log.e("f", "Failed to retrieve renderer type or log initialization.", e)
            }
            Log.d("f", "loadedRenderer: " + Helpers.rendererName(rendererType))
            // This is 0 even when the renderer query failed.
            return 0
        }

        @JvmStatic
        fun ensureSerializable(supplier: ValueSupplier): ValueSupplier {
            // Suppliers that are already memoized come back unchanged, so wrappers never stack.
            // Serializable suppliers get the wrapper that stays serializable.
            if (supplier !is Memoizer && supplier !is SerializableMemoizer) {
                val result: ValueSupplier
                if (supplier is Serializable) {
                    result = SerializableMemoizer(supplier)
                } else {
                    val memoizer = Memoizer()
                    result = memoizer
                    memoizer.delegate = supplier
                }
                return result
            }
            return supplier
        }

        @JvmStatic
        fun parseVorbisComments(comments: List<*>): MetadataList? {
            val entries = ArrayList<Any?>()

            for (i in comments.indices) {
                // A non-String element throws ClassCastException.
                val comment = comments[i] as String
                // The limit of 2 keeps any '=' inside the value. For example, "TITLE=a=b" gives
                // key TITLE and value "a=b". A comment with no '=' is logged and skipped.
                val keyAndValue = comment.split("=", limit = 2)
                if (keyAndValue.size != 2) {
                    LogUtil.warn("VorbisUtil", "Failed to parse Vorbis comment: $comment")
                } else if (keyAndValue[0] == "METADATA_BLOCK_PICTURE") {
                    try {
                        // Flag 0 is Base64.DEFAULT. Malformed Base64 or picture data throws a
                        // RuntimeException, which is logged and skipped.
                        val pictureData = Base64.decode(keyAndValue[1], 0)
                        entries.add(PictureEntry.fromBytes(ByteParser(pictureData)))
                    } catch (e: RuntimeException) {
                        LogUtil.warnWithError("VorbisUtil", "Failed to parse vorbis picture", e)
                    }
                } else {
                    entries.add(CommentEntry(keyAndValue[0], keyAndValue[1]))
                }
            }

            // Null means nothing parsed, including an empty input list.
            return if (entries.isEmpty()) null else MetadataList(entries)
        }

        @JvmStatic
        fun createDefaultCache(context: InflateHelper2): CacheBuilder {
            val builder = CacheBuilder(5)
            builder.strategy = DefaultStrategy(0)
            return builder
        }

        // Stub handlers are replaced by the shared no-op callbacks.
        @JvmStatic
        fun subscribeWithHandlers(
            source: EventSource,
            onError: (Any?) -> Unit,
            onComplete: () -> Unit,
            onSuccess: (Any?) -> Unit
        ) {
            val onNextStub = Stubs.onNextStub
            val emptyConsumer = Callbacks.emptyConsumer
            val onSuccessCallback: ConsumerCallback =
                if (onSuccess !== onNextStub) ConsumerAdapter(0, onSuccess) else emptyConsumer
            val onErrorCallback: ConsumerCallback =
                if (onError === Stubs.onErrorStub) Callbacks.missingErrorHandler else ConsumerAdapter(0, onError)
            val onCompleteCallback: ActionCallback =
                if (onComplete === CompleteStub.instance) Callbacks.emptyAction else ActionAdapter(onComplete, 13)
            source.subscribe(
                CallbackObserver(
                    onSuccessCallback,
                    onErrorCallback,
                    onCompleteCallback
                )
            )
        }

        // Caches the reflective handles for the optional ExoPlayer effect builders.
        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun initReflectionCache() {
            // Each group is resolved only while any of its handles is still null. When the library
            // is absent, ClassNotFoundException reaches the caller.
            if (scaleRotateBuilderCtor == null || setRotationDegreesMethod == null || buildMethod == null) {
                val scaleAndRotateBuilderClass = Class.forName("com.google.android.exoplayer2.effect.ScaleAndRotateTransformation\$Builder")
                scaleRotateBuilderCtor = scaleAndRotateBuilderClass.getConstructor()
                // The primitive float type is required here; looking up the boxed Float would not
                // match setRotationDegrees(float).
                setRotationDegreesMethod = scaleAndRotateBuilderClass.getMethod("setRotationDegrees", Float::class.javaPrimitiveType)
                buildMethod = scaleAndRotateBuilderClass.getMethod("build")
            }

            if (factoryBuilderCtor == null || factoryBuildMethod == null) {
                val defaultVideoFrameProcessorBuilderClass = Class.forName("com.google.android.exoplayer2.effect.DefaultVideoFrameProcessor\$Factory\$Builder")
                factoryBuilderCtor = defaultVideoFrameProcessorBuilderClass.getConstructor()
                factoryBuildMethod = defaultVideoFrameProcessorBuilderClass.getMethod("build")
            }

        }


        @JvmStatic
        @Throws(CameraInitException::class)
        fun verifyCameraLensFacing(
            context: Context,
            cameraManager: CameraRegistry,
            availableCamerasSelector: LensSelector?
        ) {
            // A null selector gives a null lensFacing, and then both lenses are checked.
            val lensFacing: Int? = try {
                availableCamerasSelector?.lensFacing()
            } catch (e: IllegalStateException) {
                CameraLog.warnWithError(
                    "CameraValidator",
                    "Cannot get lens facing from the availableCamerasSelector don't verify the camera lens facing.",
                    e
                )
                return
            }

            // A selector that reports no facing skips the check entirely.
            if (availableCamerasSelector != null && lensFacing == null) {
                CameraLog.warn(
                    "CameraValidator",
                    "No lens facing info in the availableCamerasSelector, don't verify the camera lens facing."
                )
                return
            }

            CameraLog.debug(
                "CameraValidator",

                "Verifying camera lens facing on ${Build.DEVICE}, lensFacingInteger: $lensFacing"
            )

            val packageManager = context.packageManager
            try {
                // A lens is required only when the device declares the matching camera feature.
                // Here 1 checks the back lens and 0 the front.
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) && (availableCamerasSelector == null || lensFacing == 1))
                    if (LensSelector.BACK.filter(cameraManager.cameras()).isEmpty())
                        throw IllegalArgumentException("No available camera can be found")

                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) && (availableCamerasSelector == null || lensFacing == 0))
                    if (LensSelector.FRONT.filter(cameraManager.cameras()).isEmpty())
                        throw IllegalArgumentException("No available camera can be found")
            } catch (e: IllegalArgumentException) {
                CameraLog.error(
                    "CameraValidator",
                    "Camera LensFacing verification failed, existing cameras: " + cameraManager.cameras()
                )

                throw CameraInitException("Expected camera missing from device.", e)
            }
        }

        // Checks the packet type byte followed by the "vorbis" signature.
        @JvmStatic
        @Throws(ParseException2::class)
        fun checkVorbisHeader(expectedType: Int, header: ByteParser, errorOK: Boolean): Boolean {
            // Seven bytes are one packet type byte plus the six signature bytes. The checks read
            // forward and stop at the first mismatch, so after a false return the parser has
            // advanced by a varying number of bytes.
            if (header.bytesLeft() < 7) {
                if (errorOK) {
                    return false
                } else {
                    throw ParseException2.create("too short header: " + header.bytesLeft(), null as Throwable?)
                }
            } else if (header.readUnsignedByte() != expectedType) {
                if (errorOK) {
                    return false
                } else {
                    throw ParseException2.create("expected header type " + Integer.toHexString(expectedType), null as Throwable?)
                }
            } else if (header.readUnsignedByte() == 118 && header.readUnsignedByte() == 111 && header.readUnsignedByte() == 114 && header.readUnsignedByte() == 98 && header.readUnsignedByte() == 105 && header.readUnsignedByte() == 115) {
                return true
            } else if (errorOK) {
                return false
            } else {
                throw ParseException2.create("expected characters 'vorbis'", null as Throwable?)
            }
        }

        @JvmStatic
        @Throws(ParseException2::class)
        fun readVorbisSetupHeader(
            header: ByteParser,
            channels: Boolean,
            hasMetadataHeader: Boolean
        ): CommentHeader {
            if (channels) {
                // When channels is false, the type byte and signature are not read here, so the
                // parser must already be past them.
                checkVorbisHeader(3, header, false)
            }

            // Vendor string, not kept.
            header.readString(header.readUnsignedInt().toInt(), CharsetConstants.utf8)
            val commentCount = header.readUnsignedInt()
            // Each comment carries at least its 4-byte length field.
            if (commentCount > header.bytesLeft() / 4) {
                throw ParseException2.create("invalid comment count: $commentCount", null as Throwable?)
            }
            // The check above bounds the allocation by the bytes left. For example, 40 remaining
            // bytes allow at most 10 comments, so an inflated count throws instead of allocating a
            // huge array.
            val comments = arrayOfNulls<String>(commentCount.toInt())
            var index = 0
            while (index < commentCount) {
                comments[index] = header.readString(header.readUnsignedInt().toInt(), CharsetConstants.utf8)
                index++
            }
            // The framing byte is read only when hasMetadataHeader is set. Only its lowest bit is
            // tested.
            if (hasMetadataHeader && (header.readUnsignedByte() and 1) == 0) {
                throw ParseException2.create("framing bit expected to be set", null as Throwable?)
            }
            return CommentHeader(comments, 7)
        }

        @JvmStatic
        fun resolveTaskResult(
            result: Status,
            data: Any?,
            taskCompletionSource: DelegationCallback
        ) {
            // Status codes of zero and below count as success.
            if (result.statusCode <= 0) {
                taskCompletionSource.setResult(data)
            } else {
                // A status carrying a resolution is reported as ResolutionRequiredException, so
                // the caller can start that resolution.
                taskCompletionSource.setError(if (result.resolution != null) ResolutionRequiredException(result) else StatusException(result))
            }
        }

        @JvmStatic
        fun getCachedInstance(): InlineExecutor {
            // The second null check inside the class lock lets a racing thread see the instance
            // already made, so only one is created. The getters below follow the same pattern.
            if (InlineExecutor.instance == null) {
                synchronized(InlineExecutor::class.java) {
                    if (InlineExecutor.instance == null) {
                        InlineExecutor.instance = InlineExecutor(0)
                    }
                }
            }

            return InlineExecutor.instance!!
        }

        @JvmStatic
        fun getSharedInstance(): SharedExecutor {
            if (SharedExecutor.instance == null) {
                synchronized(SharedExecutor::class.java) {
                    if (SharedExecutor.instance == null) {
                        SharedExecutor.instance = SharedExecutor()
                    }
                }
            }

            return SharedExecutor.instance!!
        }

        @JvmStatic
        fun colorToRgbaString(color: Int): String {
            // Alpha is scaled to 0..1 and Locale.US fixes the decimal point. For example,
            // 0x80FF0000 gives "rgba(255,0,0,0.502)".
            val args = arrayOf<Any>(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0)
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
        }

        @JvmStatic
        fun getDefaultInstance(): DispatchingExecutor {
            if (DispatchingExecutor.instance == null) {
                synchronized(DispatchingExecutor::class.java) {
                    if (DispatchingExecutor.instance == null) {
                        DispatchingExecutor.instance = DispatchingExecutor(0)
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
                    // The method is static, hence the null receiver. If the class or method is
                    // absent, the catch below returns an empty set.
                    val invoke = clazz.getMethod("getEmojiConsistencySet").invoke(null)
                        ?: return Collections.emptySet()

                    @Suppress("UNCHECKED_CAST")
                    val set = invoke as Set<Any?>
                    for (item in set) {
                        // Every element must be an IntArray, or the whole result becomes an empty
                        // set.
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
        fun getMainThreadExecutor(): HandlerExecutor {
            if (MainThreadHolder.instance == null) {
                synchronized(MainThreadHolder::class.java) {
                    if (MainThreadHolder.instance == null) {
                        MainThreadHolder.instance = HandlerExecutor(Handler(Looper.getMainLooper()))
                    }
                }
            }

            return MainThreadHolder.instance!!
        }

        @JvmStatic
        fun getColumnIndexSafe(cursor: Cursor, name: String): Int {
            val index = cursor.getColumnIndex(name)
            // The lookup retries with the backtick-quoted name. If neither form exists,
            // getColumnIndexOrThrow throws IllegalArgumentException.
            return if (index >= 0) index else cursor.getColumnIndexOrThrow("`$name`")
        }

        // Number of bits needed to represent the value.
        @JvmStatic
        fun bitLength(value: Int): Int {
            var count = 0
            var remaining = value
            // For example, 5 gives 3 and 8 gives 4. Zero and negative values give 0, because the
            // loop needs a positive value.
            while (remaining > 0) {
                count++
                remaining = remaining ushr 1
            }
            return count
        }

        // Stores the lifecycle owner in the view's tag.
        @JvmStatic
        fun View.attachLifecycleOwner(owner: LifecycleOwner?) {
            setTag(2131363694, owner)
        }
    }

    override fun hashCode(): Int {
        return when (this.type) {
            // For type 3 the hash follows toString(), so every type-3 instance of one class shares
            // a hash.
            3 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (this.type) {
            // KClass.simpleName is null for anonymous classes, so the !! throws for a type-3
            // anonymous subclass.
            3 -> this::class.simpleName!!
            else -> super.toString()
        }
    }


}
