// R8 copies of library internals cut out of KmlLoader (no public counterpart; not compiled; see README).

// Imports of the cut code (first commit):
import analytics.AnalyticsService
import analytics.CytaDorTabFragment
import analytics.BitMath
import analytics.ConsentCodes
import analytics.EventErrorListener
import analytics.MeasurementHost
import analytics.MeasurementService
import analytics.ScionEventLogger
import analytics.StorageConsent
import analytics.UploadTarget
import analyticsevents.AnalyticsEventSink
import app.databinding.ApiResponse
import app.databinding.Failure
import app.databinding.RegisterAddressBinding
import api.RequestParameter
import app.databinding.Result2
import app.databinding.Success
import app.databinding.ToolbarBinding
import binder.RemoteServiceCall
import breadcrumbs.BreadcrumbHandlerSource
import util.buffer.AddressLookupRunnable
import checks.SessionFactory
import crashreports.BreadcrumbWriteTask
import crashreports.BrowserPresenter
import errors.GenericError
import errors.NetworkError
import errors.RequestError
import errors.TimeoutError
import futures.ChainedFuture
import futures.CombinedFuture
import futures.LimitFrontClickListener
import gmsapi.RemoteRequest
import gmsapi.ResultNotifier
import gmscommon.Checks
import gmscommon.ServiceClient
import app.capture2.ViewModelProviderHelper
import app.maps.stubs.PresenterInjector
import json.JsonWriteException
import kml.ActivityPaymentHistoryBinding
import kml.BrowserBinding
import kml.ImageDownloadTask
import kml.KmlMapRenderer
import kml.KmlPlacemarkFeature
import location.LocationSettingsQuery
import location.LocationStatusListener
import locationclient.ListenerWrapper
import locationclient.LocationServiceClient
import locationclient.LocationServiceProxy
import locationclient.ParcelWriter
import locationclient.SettingsResultCallback
import logging.CrashLogger
import logging.CrashLoggerDelegate
import mapobjects.MapCollectionManager
import media.BufferedLoader
import parsers.ResponseParser
import pools.CapacityPool
import processing.GlSurfaceProcessor
import processing.ProcessorOutput
import renderers.LayerRenderer
import resolvers.ResultCompleter
import resolvers.ResultResolver
import runnables.ErrorDialogRunnable
import segments.SegmentIndex
import slider.SlideCompleteListener
import tabs.DefaultTabFragment
import tasks.DelegationCallback
import tracks.TrackSegment
import app.common.AppUtils
import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import com.google.android.gms.internal.measurement.x4_2
import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.NoWhenBranchMatchedException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

// --- Crashlytics analytics connector, tag 13: lines 129-136 of app/adapter2/KmlLoader.kt at main ---
    /**
     * Tag 13. The delegate is checked for null before it is stored as target.
     */
    constructor(delegate: CrashLoggerDelegate) : super() {
        // The tag records which kind of object target holds. setFutureResult, for example,
        // branches on tag before it casts target.
        this.tag = 13
        // Target is assigned only after checkNotNull returns, so the stored delegate has passed
        // the check.
        Checks.checkNotNull(delegate, "delegate")
        this.target = delegate
    }

// --- gms measurement, tag 19: lines 138-142 of app/adapter2/KmlLoader.kt at main ---
    constructor(service: AnalyticsService) : super() {
        // This constructor uses the same pattern as the tag 13 constructor, but with checkPresent
        // and an AnalyticsService target.
        this.tag = 19
        Checks.checkPresent(service)
        this.target = service
    }

// --- android-maps-utils KmlLayer constructor (now KmlLayer(map, stream, context)): lines 144-224 of app/adapter2/KmlLoader.kt at main ---
    /**
     * Builds a KmlMapRenderer from a plain KML document or a KMZ zip archive and stores it as
     * target, with tag 10. The input is closed in the finally block even when parsing throws.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    constructor(googleMapsContentProvider: I1_2, kmz: ByteArrayInputStream, context: Context) : super() {
        // Tag 10 marks target as a LayerRenderer built from KML. refreshKmlLayer later casts
        // target to that type.
        this.tag = 10
        // All four managers are built over the same googleMapsContentProvider. They are passed to
        // KmlMapRenderer in the order markerManager, photoObjectCache, polygonManager,
        // kmlMarkerObjectCache, so that order must match the renderer's parameters.
        val markerManager = MapCollectionManager(googleMapsContentProvider, 1)
        val photoObjectCache = MapCollectionManager(googleMapsContentProvider, 2)
        val polygonManager = MapCollectionManager(googleMapsContentProvider, 3)
        val kmlMarkerObjectCache = MapCollectionManager(googleMapsContentProvider, 0)
        // The renderer is created before any parsing, so its features map already exists when the
        // putAll calls below write into it.
        val kmlRenderer: LayerRenderer = KmlMapRenderer(googleMapsContentProvider, context, markerManager, photoObjectCache, polygonManager, kmlMarkerObjectCache)
        // The buffered wrapper supplies the mark and reset used by the plain KML path.
        // ZipInputStream reads through this same buffer, so its probe advances this stream's
        // position.
        val stream = BufferedInputStream(kmz)
        // The mark lets the buffered stream rewind after ZipInputStream has probed for a zip
        // header. The reset only works while no more than 1024 bytes have been read since the
        // mark.
        stream.mark(1024)
        // ZipInputStream pulls its bytes from stream, not from kmz directly. That is why stream
        // must be reset before the plain KML path reads it.
        val zipStream = ZipInputStream(stream)
        try {
            // nextEntry returns null when the data does not start with a zip entry header, and
            // that null decides which branch runs below.
            var zipEntry: ZipEntry? = zipStream.nextEntry
            // styleIdMap is the same object as kmlRenderer.features, not a copy. The putAll calls
            // below therefore fill the renderer's feature map directly.
            val styleIdMap = kmlRenderer.features
            // A null first entry is taken to mean plain KML, so an empty zip archive also takes
            // this path and is parsed as XML.
            if (zipEntry == null) {
                // KML file
                stream.reset()
                // After the reset, parseKml reads the document from its first byte through the
                // buffered stream.
                val container = parseKml(stream)
                // These casts hold for parseKml's result, because parseKml creates each of these
                // fields as a HashMap or an ArrayList.
                kmlRenderer.styles = container.styles as HashMap<Any?, Any?>
                kmlRenderer.styleMaps = container.styleMaps as HashMap<Any?, Any?>
                // Placemarks are merged into the renderer's existing features with putAll, not
                // replaced; styles, style maps, containers and ground overlays are replaced.
                styleIdMap.putAll(container.placemarks as HashMap<Any?, Any?>)
                kmlRenderer.containers = container.containers as ArrayList<Any?>
                kmlRenderer.groundOverlays = container.groundOverlays as HashMap<Any?, Any?>
            } else {
                // KMZ file
                val contents = HashMap<String?, Bitmap?>()
                // container stays null until the first entry whose name ends in ".kml" is parsed.
                // That null check is what keeps later ".kml" entries from being parsed again.
                var container: ActivityPaymentHistoryBinding? = null

                // Each pass consumes one entry. parseKml or decodeStream reads the entry's bytes
                // from zipStream before nextEntry moves on.
                while (zipEntry != null) {
                    // first process the KML file
                    if (container == null && zipEntry.name.lowercase().endsWith(".kml")) {
                        // The name is lowercased first, so "Doc.KML" matches too. Any later ".kml"
                        // entry falls through to the bitmap branch and is logged as unsupported.
                        container = parseKml(zipStream)
                    } else {
                        // collect contents
                        val bitmap = BitmapFactory.decodeStream(zipStream)
                        if (bitmap != null) {
                            // The key is the full entry name inside the archive, including any
                            // directory part.
                            contents[zipEntry.name] = bitmap
                        } else {
                            // An entry that is not an image is skipped with a warning. It does not
                            // stop the loading of the archive.
                            Log.w("KmlLayer", "Unsupported KMZ contents file type: ${zipEntry.name}")
                        }
                    }
                    // A null entry ends the loop, after all entries have been read.
                    zipEntry = zipStream.nextEntry
                }
                // An archive with entries but no ".kml" entry is rejected. The streams are still
                // closed by the finally block.
                if (container == null) {
                    // The throw comes before target is assigned, so this constructor leaves target
                    // unset on this path.
                    throw IllegalArgumentException("KML not found in InputStream")
                }

                // apply the KML values returned from parser
                kmlRenderer.styles = container.styles as HashMap<Any?, Any?>
                kmlRenderer.styleMaps = container.styleMaps as HashMap<Any?, Any?>
                styleIdMap.putAll(container.placemarks as HashMap<Any?, Any?>)
                kmlRenderer.containers = container.containers as ArrayList<Any?>
                kmlRenderer.groundOverlays = container.groundOverlays as HashMap<Any?, Any?>

                // copy KMZ contents files to the renderer's image cache
                for ((key, value) in contents) {
                    (kmlRenderer.imageCache.values as HashMap<Any?, Any?>)[key] = value
                }
            }
            // Target is set only after parsing has succeeded. Any exception above skips this line
            // and goes straight to the finally block.
            this.target = kmlRenderer
        } finally {
            // All three streams are closed. The wrappers close kmz again through the chain, and
            // closing an already closed java.io stream of these types has no effect.
            kmz.close()
            stream.close()
            zipStream.close()
        }
    }

// --- android-maps-utils KmlRenderer.addLayerToMap (now load() = KmlLayer.addLayerToMap()): lines 281-362 of app/adapter2/KmlLoader.kt at main ---
    /**
     * Target must be a KmlMapRenderer. A null target also fails the type check and throws.
     */
    fun refreshKmlLayer() {
        // The nullable cast lets a null target reach the type check below, instead of failing at
        // the cast.
        val renderer = target as LayerRenderer?
        if (renderer !is KmlMapRenderer) {
            throw UnsupportedOperationException("Stored renderer is not a KmlRenderer")
        }
        // layerOnMap is set before the feature loop, which reads it for each feature to decide
        // whether to add map objects.
        renderer.layerOnMap = true
        // currentContainers points to the same list as containers. The two calls below receive
        // that shared list.
        renderer.currentContainers = renderer.containers
        // renderedStyles is the renderer's own map, so putAll and assignStyleMaps change the
        // renderer's state in place.
        val renderedStyles = renderer.renderedStyles
        // Existing rendered styles are kept unless overwritten. Style maps are then resolved
        // against the merged set.
        renderedStyles.putAll(renderer.styles)
        LayerRenderer.assignStyleMaps(renderer.styleMaps, renderedStyles)
        // Ground overlays are added before containers and placemarks, so the map receives them
        // first.
        renderer.addGroundOverlays(renderer.groundOverlays, renderer.currentContainers)
        renderer.addContainers(renderer.currentContainers, true)
        val features = renderer.features
        // put only replaces the value of a key already in the map. That is not a structural
        // change, so iterating the keys is not disturbed.
        for (feature in features.keys as Set<KmlPlacemarkFeature>) {
            // The flag is read again on each pass rather than once before the loop.
            val layerOnMap = renderer.layerOnMap
            var mapObject: Any? = null
            if (layerOnMap) {
                if (features.containsKey(feature)) {
                    // This removes the object from an earlier render, so refreshing again does not
                    // leave duplicates on the map. On the first render the stored value is null.
                    renderer.removeFeature(features[feature])
                }
                val geometry = feature.geometry
                if (geometry != null) {
                    if (feature is KmlPlacemarkFeature) {
                        // A missing "visibility" property means visible, and a value of 0 hides
                        // the placemark. A value that is not numeric throws NumberFormatException.
                        val visible = !feature.properties.containsKey("visibility") || Integer.parseInt(feature.getProperty("visibility")) != 0
                        // styleId may be null or missing from renderedStyles. Both cases fall back
                        // to the default style chosen below.
                        val styleId = feature.styleId
                        val styles = renderer.renderedStyles
                        // parseKml stores the default style under the null key. An unknown
                        // styleId, or a null one, falls back to it.
                        val defaultStyle = styles[null] as BrowserBinding?
                        val style = if (styles[styleId] != null) styles[styleId] as BrowserBinding? else defaultStyle
                        // The fallback style and the placemark's inline style are passed
                        // separately. addPlacemark receives both and decides how they combine.
                        mapObject = renderer.addPlacemark(feature, feature.geometry, style, feature.inlineStyle, visible)
                    } else {
                        // Geometry that is not a placemark is added without any style lookup.
                        mapObject = renderer.addFeatureGeometry(feature, geometry)
                    }
                }
            }
            // A feature with no geometry, or rendered while the layer is off the map, is stored
            // with a null map object.
            features.put(feature, mapObject)
        }
        if (!renderer.markerImagesDownloaded) {
            // The flag is set before dispatch, so each URL list is dispatched only once per
            // renderer. Each URL is removed as its task starts.
            renderer.markerImagesDownloaded = true
            // The third ImageDownloadTask argument differs between the two lists: 0 for marker
            // image URLs and 1 for ground overlay URLs.
            val iterator = renderer.markerImageUrls.iterator()
            while (iterator.hasNext()) {
                val url = iterator.next() as String
                ImageDownloadTask(renderer, url, 0).execute()
                // Removing each URL through the iterator leaves markerImageUrls empty once the
                // loop ends, without a ConcurrentModificationException.
                iterator.remove()
            }
        }
        // Ground overlay images use the same dispatch pattern as marker images, with their own
        // flag and URL list.
        if (!renderer.groundImagesDownloaded) {
            renderer.groundImagesDownloaded = true
            val iterator = renderer.groundImageUrls.iterator()
            while (iterator.hasNext()) {
                val url = iterator.next() as String
                ImageDownloadTask(renderer, url, 1).execute()
                iterator.remove()
            }
        }
        // The image cache is cleared only when no downloads are pending.
        if (renderer.pendingDownloads == 0) {
            val imageCache = renderer.imageCache
            // The null check allows for a renderer without an image cache. The cache values are
            // then only touched when a cache exists.
            if (imageCache != null) {
                val cachedImages = imageCache.values as HashMap<*, *>
                if (!cachedImages.isEmpty()) {
                    cachedImages.clear()
                }
            }
        }
    }

// --- gms DeferredLifecycleHelper pending operations: lines 364-378 of app/adapter2/KmlLoader.kt at main ---
    /**
     * Pending operations run in list order. The list and savedState are cleared only after all of
     * them have run.
     */
    fun cancelAll(delegate: ActivityDelegate?) {
        // target must be an ActivityRef. Any other type throws ClassCastException before the
        // delegate is stored.
        val ref = target as ActivityRef
        // The delegate is stored before the operations run, so each operation can read it from
        // ref.
        ref.delegate = delegate
        // Each operation runs while the iteration is open. An operation that adds to or removes
        // from pendingOperations makes the LinkedList iterator throw
        // ConcurrentModificationException.
        val iterator: Iterator<*> =
            (ref.pendingOperations as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as PendingOperation).run()
        }
        (ref.pendingOperations as LinkedList<*>).clear()
        // Clearing savedState after the run means the operations above could still read it while
        // they ran.
        ref.savedState = null
    }

// --- gms measurement session tracker: lines 380-395 of app/adapter2/KmlLoader.kt at main ---
    fun checkAppForeground() {
        val service = target as MeasurementService
        // The check runs before any preferences are read, so a call from the wrong thread stops
        // here.
        service.checkOnWorkerThread()
        val preferences = service.preferences()
        // Expiry is judged against the current wall-clock time, using the preferences' stored
        // state.
        if (preferences.isSessionExpired(System.currentTimeMillis())) {
            // The pending flag is set before the foreground check. A background app therefore
            // keeps a session start waiting for onSessionUpdate.
            service.preferences().pendingSessionStart.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills in the RunningAppProcessInfo for the calling process, and
            // that includes importance.
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. In the background the session
            // stays pending until onSessionUpdate starts it.
            if (runningAppProcessInfo.importance == 100) {
                service.logger().debug.log("Detected application was in foreground")
                // A fresh currentTimeMillis is passed, so the session time can be slightly later
                // than the time used for the expiry check.
                startSession(System.currentTimeMillis())
            }
        }
    }

// --- gms measurement session tracker: lines 397-415 of app/adapter2/KmlLoader.kt at main ---
    fun onSessionUpdate(foreground: Boolean, time: Long) {
        val service = target as MeasurementService
        service.checkOnWorkerThread()
        // Both checks run before any preference is read or written.
        service.checkInitialized()
        // Expiry is checked before lastActiveTime is updated, so it is measured against the
        // previous activity time.
        if (service.preferences().isSessionExpired(time)) {
            service.preferences().pendingSessionStart.set(true)
            x4_2.a()
            // The host is cast from service.host. The reset below runs only when the flag is
            // enabled, and it runs after pendingSessionStart is set.
            val host = service.host as MeasurementHost
            if (host.config.isFlagEnabled(null, CytaDorTabFragment.resetSessionFlag)) {
                host.sessionManager().resetState()
            }
        }
        service.preferences().lastActiveTime.set(time)
        // The flag may also have been left set by checkAppForeground, or by a startSession that
        // returned early. A session can then start here even when this call found no expiry.
        if (service.preferences().pendingSessionStart.get()) {
            startSession(time)
        }
    }

// --- gms measurement session tracker: lines 417-447 of app/adapter2/KmlLoader.kt at main ---
    /**
     * Does nothing while the host is inactive, which leaves pendingSessionStart set for a later
     * call.
     */
    fun startSession(time: Long) {
        val service = target as MeasurementService
        service.checkOnWorkerThread()
        val host = service.host as MeasurementHost
        if (!host.isActive()) {
            return
        }
        // lastActiveTime is written again with the same time. A session started from
        // checkAppForeground therefore also counts as activity.
        service.preferences().lastActiveTime.set(time)
        // The elapsed realtime is only logged. The session id and events use the time parameter.
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        val logger = service.logger()
        logger.debug.logValue(elapsedRealtime, "Session started, time")
        // The session id is the time in whole seconds. For example, 12_345_678 ms gives 12_345.
        val sessionId = time / 1000L
        // The "_sid" user property and the stored sessionId both come from the same value, so they
        // agree.
        service.eventLogger().setUserProperty(time, sessionId, "auto", "_sid")
        service.preferences().sessionId.set(sessionId)
        // The pending flag is cleared only after the id is stored. An inactive host returns before
        // this line, so the flag stays set.
        service.preferences().pendingSessionStart.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        // The "_s" event carries the session id under "_sid" in its bundle.
        service.eventLogger().logEvent(time, bundle, "auto", "_s")
        val referrer = service.preferences().firstOpenReferrer.get()
        // The referrer event is logged only when a first-open referrer is stored.
        if (!TextUtils.isEmpty(referrer)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            service.eventLogger().logEvent(time, bundle2, "auto", "_ssr")
        }
    }

// --- CameraX SurfaceProcessorNode output: lines 454-464 of app/adapter2/KmlLoader.kt at main ---
    override fun dispose(result: Any?) {
        // result must be a ProcessorOutput, and it is either closed or handed on below.
        val output = result as ProcessorOutput
        // The processor is taken from the first element of the ViewModelProviderHelper that target
        // holds.
        val processor = (target as ViewModelProviderHelper).first as GlSurfaceProcessor
        // Once the processor is released, the output is closed here. Otherwise closing is left to
        // the processor.
        if (processor.released.get()) {
            output.close()
        } else {
            // Both runnables are built around output. runSafely decides which one runs.
            processor.runSafely(ErrorDialogRunnable(8, processor, output), AddressLookupRunnable(output, 10))
        }
    }

// --- gms measurement event error listener: lines 470-479 of app/adapter2/KmlLoader.kt at main ---
    override fun onEventError(str: String?, str2: String?, bundle: Bundle?) {
        // The emptiness test covers both null and "".
        val empty: Boolean = TextUtils.isEmpty(str)
        // The cast comes before the check, so a target of the wrong type throws ClassCastException
        // even for a call that would be rejected.
        val logger = target as ScionEventLogger
        // Only a null or empty first argument is accepted. The error bundle is logged with the
        // current wall-clock time.
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        // The error is always logged under origin "auto" and name "_err", whatever the second
        // argument holds.
        logger.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

// --- Firebase Crashlytics breadcrumb source: lines 485-492 of app/adapter2/KmlLoader.kt at main ---
    override fun setReceiver(receiver: BrowserPresenter) {
        // The receiver stored here is the one logBreadcrumb reads.
        this.target = receiver
        // 3 is the value of Log.DEBUG, so the message appears only when debug logging is enabled
        // for the tag.
        val logLevel = 3
        if (Log.isLoggable("FirebaseCrashlytics", logLevel)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

// --- library upload callback: lines 498-500 of app/adapter2/KmlLoader.kt at main ---
    override fun onFailure(s: String?, i: Int, th: Throwable?, body: ByteArray?, map: Map<String?, String?>?) {
        (target as UploadTarget).onUploadResult(true, i, th, body)
    }

// --- gms PendingResult listener: lines 576-579 of app/adapter2/KmlLoader.kt at main ---
    override fun onResult(listener: Any?) {
        (listener as LocationStatusListener)
        (target as ListenerWrapper).callback.notifyDone()
    }

// --- Firebase Crashlytics breadcrumb logger: lines 581-595 of app/adapter2/KmlLoader.kt at main ---
    override fun logBreadcrumb(bundle: Bundle?, str: String?) {
        var writeTask: BreadcrumbWriteTask
        // target is what setReceiver stored. Before any receiver is registered, the call returns
        // without doing anything.
        val receiver = target as BrowserPresenter?
        if (receiver == null) return
        try {
            // The message is the literal prefix "$A$:" followed by formatEventJson's result for
            // bundle and str.
            val logMessage = "\$A\$:${formatEventJson(bundle, str)}"
            // The time is measured relative to the receiver's start time.
            writeTask = BreadcrumbWriteTask(receiver.core.controller, System.currentTimeMillis() - receiver.core.startTime, logMessage)
            // The write is submitted to the controller's executor. logBreadcrumb returns without
            // waiting for it.
            receiver.core.controller.executor.submit(writeTask)
        } catch (e: JsonWriteException) {
            // Serialization failures are logged, not thrown, so analytics logging is never
            // interrupted.
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

// --- CameraX FutureChain/ListFuture resolver: lines 613-633 of app/adapter2/KmlLoader.kt at main ---
    /**
     * Tag 1 wraps a ChainedFuture and any other tag a CombinedFuture. A second call fails
     * checkState. The returned string is only a description.
     */
    override fun setFutureResult(completer: ResultCompleter):
            Any? =
        when (this.tag) {
            1 -> {
                val chain = target as ChainedFuture
                // checkState receives the message and the condition. The completer is stored only
                // after the check passes, so the first completer is never replaced.
                SessionFactory.checkState("The result can only set once!", chain.completer == null)
                chain.completer = completer
                "FutureChain[" + chain + "]"
            }

            else -> {
                // Every tag other than 1 takes this branch, so the target must be a
                // CombinedFuture.
                val future = target as CombinedFuture
                SessionFactory.checkState("The result can only set once!", future.completer == null)
                future.completer = completer
                "ListFuture[${this}]"
            }
        }

// --- FingerprintJS Pro request with timeout: lines 646-690 of app/adapter2/KmlLoader.kt at main ---
    /**
     * The deadline is the start reading plus timeout. If either is missing, no deadline exists and
     * a NetworkError is never turned into a TimeoutError.
     */
    fun fetchResponse(request: RegisterAddressBinding?, timeout: Int?, firstOption: RequestParameter?, secondOption: RequestParameter?):
            Result2 {
        // This first reading is the start point for the deadline. If it is null, otherTime is null
        // and no timeout is ever reported.
        val logTime = android.support.v4.media.session.b_2.b();
        // A null timeout stays null. Otherwise the Int is widened to Long before the addition.
        val logPeriod = if (timeout != null) timeout.toLong() else null
        // For example, a timeout of 5000 and a first reading of 1000 give otherTime 6000.
        val otherTime = if ((logTime != null) && (logPeriod != null)) (logPeriod + logTime) else null
        // The same timeout value is passed for both timeout parameters of fetchRemoteConfig.
        val bindingRsp = (target as ToolbarBinding).fetchRemoteConfig(request, timeout, timeout, firstOption, secondOption);
        val univoceClient = bindingRsp.body
        // The parser is built around the body even when the body is null. In that case the let
        // below is skipped and its result is not used.
        val univoceRsp = ApiResponse(univoceClient, ResponseParser(27));
        // A null body skips the let block, and the elvis turns it into a NetworkError failure.
        val result: Result2 = univoceClient?.let {
            val responseError = univoceRsp.error
            val payload = univoceRsp.value
            // Success needs both conditions. A payload that arrives together with an error still
            // becomes a Failure carrying that error.
            if (responseError == null && payload != null) {
                Success(payload)
            } else {
                // A response with neither an error nor a payload becomes a GenericError.
                val errorData = responseError ?: GenericError(null, 3)
                Failure(errorData)
            }
        } ?: Failure(NetworkError("Network error. Check your connection or the endpoint URL"))
        return when (result) {
            is Success -> result
            is Failure -> {
                // Every error stored in a Failure here is expected to be a RequestError. The cast
                // throws otherwise.
                var failureError = result.error as RequestError
                // Only network errors can become timeouts. Parser errors and GenericError pass
                // through unchanged.
                if (failureError is NetworkError) {
                    var remaining: Long? = null
                    if (otherTime != null) {
                        // A second reading is taken after the request. If it is null, remaining
                        // stays null and the NetworkError is kept.
                        val now = android.support.v4.media.session.b_2.b()
                        if (now != null) {
                            // Continuing the example, a reading of 6500 gives remaining -500 and a
                            // TimeoutError, while 5900 gives 100 and keeps the NetworkError.
                            remaining = otherTime - now
                        }
                    }
                    // the timeout has already run out
                    if (remaining != null && remaining < 0L) {
                        failureError = TimeoutError()
                    }
                }
                // A new Failure is built, which holds either the original error or the
                // TimeoutError.
                Failure(failureError)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

// --- gms location settings binder call: lines 692-707 of app/adapter2/KmlLoader.kt at main ---
    override fun requestLocationSettings(apiClient: Any?, completion: Any?) {
        // Both parameters are cast at entry, so wrong argument types throw before the request is
        // checked.
        val client: ServiceClient = apiClient as LocationServiceClient
        val callback: DelegationCallback = completion as DelegationCallback
        val settingsRequest = target as LocationSettingsQuery?
        Checks.checkArgument("locationSettingsRequest can't be null", settingsRequest != null)
        // The parcel and the transaction come from the client's remote service proxy.
        val proxy: RemoteServiceCall = client.getRemoteService() as LocationServiceProxy
        val request = settingsRequest
        // The caller's DelegationCallback is wrapped in a SettingsResultCallback, which is written
        // into the parcel below as the reply interface.
        val resultCallback = SettingsResultCallback(1, callback)
        // Write order is request, callback, then a null string. The receiving side reads in this
        // order, so it must not change.
        val parcel: Parcel = proxy.obtainParcel()
        ParcelWriter.writeParcelable(parcel, request)
        ParcelWriter.writeInterface(parcel, resultCallback)
        parcel.writeString(null)
        // transact sends the filled parcel under code 63.
        proxy.transact(parcel, 63)
    }

// --- android-maps-utils KmlParser.parseKml: lines 715-766 of app/adapter2/KmlLoader.kt at main ---
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parseKml(`is`: FilterInputStream?): ActivityPaymentHistoryBinding {
            val factory = XmlPullParserFactory.newInstance()
            // Namespace awareness makes parser.name the local name without a prefix, so the tag
            // checks below match prefixed elements too.
            factory.isNamespaceAware = true
            // Each call creates its own parser, so separate calls share no parsing state.
            val parser = factory.newPullParser()
            // A null encoding lets the pull parser detect the encoding from the document itself.
            parser.setInput(`is`, null)
            // Every collection starts empty. A document with no matching tags therefore returns
            // empty maps and lists, plus the default style added at the end.
            val kmlDocument = ActivityPaymentHistoryBinding()
            kmlDocument.placemarks = HashMap<Any?, Any?>()
            kmlDocument.containers = ArrayList<Any?>()
            kmlDocument.styles = HashMap<Any?, Any?>()
            kmlDocument.styleMaps = HashMap<Any?, Any?>()
            kmlDocument.groundOverlays = HashMap<Any?, Any?>()

            //processes document per tag, until it reaches the end of the document
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Unsupported elements are skipped as a whole. None of these names overlap the
                    // tags handled below.
                    if (parser.name.matches("altitude|altitudeModeGroup|altitudeMode|begin|bottomFov|cookie|displayName|displayMode|end|expires|extrude|flyToView|gridOrigin|httpQuery|leftFov|linkDescription|linkName|linkSnippet|listItemType|maxSnippetLines|maxSessionLength|message|minAltitude|minFadeExtent|minLodPixels|minRefreshPeriod|maxAltitude|maxFadeExtent|maxLodPixels|maxHeight|maxWidth|near|NetworkLink|NetworkLinkControl|overlayXY|range|refreshMode|refreshInterval|refreshVisibility|rightFov|roll|rotationXY|screenXY|shape|sourceHref|state|targetHref|tessellate|tileSize|topFov|viewBoundScale|viewFormat|viewRefreshMode|viewRefreshTime|when".toRegex())) {
                        ActivityPaymentHistoryBinding.skipUnsupported(parser)
                    }
                    // matches needs the whole name to match, so "Document" qualifies but
                    // "Documents" does not. The checks are separate ifs, and each reads
                    // parser.name at wherever the previous helper left the parser.
                    if (parser.name.matches("Folder|Document".toRegex())) {
                        val container = AppUtils.parseKmlContainer(parser)
                        (kmlDocument.containers as ArrayList<Any?>).add(container)
                    }
                    if (parser.name == "Style") {
                        val style = CrashLogger.parseStyle(parser)
                        (kmlDocument.styles as HashMap<Any?, Any?>)[style.styleId] = style
                    }
                    if (parser.name == "StyleMap") {
                        val styleMap = CrashLogger.parseStyleMap(parser)
                        (kmlDocument.styleMaps as HashMap<Any?, Any?>).putAll(styleMap)
                    }
                    if (parser.name == "Placemark") {
                        val placemark = PresenterInjector.parsePlacemark(parser)
                        (kmlDocument.placemarks as HashMap<Any?, Any?>)[placemark] = null
                    }
                    if (parser.name == "GroundOverlay") {
                        val groundOverlay = PresenterInjector.parseGroundOverlay(parser)

                        (kmlDocument.groundOverlays as HashMap<Any?, Any?>)[groundOverlay] = null
                    }
                }
                // next advances by one event. The loop ends at END_DOCUMENT.
                eventType = parser.next()
            }
            (kmlDocument.styles as HashMap<Any?, Any?>)[null] = BrowserBinding()
            return kmlDocument
        }

// --- gms measurement consent: lines 783-790 of app/adapter2/KmlLoader.kt at main ---
        @JvmStatic
        fun fromStatusCode(code: String?): KmlLoader {
            val value: StorageConsent =
                if ((!TextUtils.isEmpty(code)) && (code!!.length <= 1)) {
                    ConsentCodes.fromChar(code[0])
                } else StorageConsent.UNINITIALIZED
            // The consent value is stored with tag 18.
            return KmlLoader(value, 18)
        }

// --- unknown R8 lazy initializer (DefaultTabFragment.newInstance): line 235 of app/adapter2/KmlLoader.kt at main ---
            else -> target = DefaultTabFragment.newInstance()
