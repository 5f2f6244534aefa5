// R8 copies of library internals cut out of PresenterInjector (no public counterpart; not compiled; see README).

// Imports of the cut code (first commit):
import android.support.v4.media.session.CameraLog
import app.capture2.HandlerExecutor
import app.capture2.InlineExecutor
import app.capture2.MainThreadHolder
import app.capture2.SharedExecutor
import app.feature.ImageUtils
import base.CharsetConstants
import base.Memoizer
import base.SerializableMemoizer
import base.ValueSupplier
import bluetooth.ByteParser
import cache.CacheBuilder
import cachepolicy.DefaultStrategy
import camera.CameraInitException
import comments.CommentEntry
import descriptors.SessionFactory
import errors.ResolutionRequiredException
import errors.StatusException
import helpers.Helpers
import helpers.MapsLoader
import inflate.InflateHelper2
import kml.Coordinate
import kml.LineShape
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
import station.StationRequest
import tasks.DelegationCallback
import util.Checks
import util.buffer.MapsFragment
import vorbis.CommentHeader
import wrappers.BinderWrapper

// --- window util (util.buffer.MapsFragment.applyToWindow missing): lines 118-124 of app/maps/stubs/PresenterInjector.kt at main ---
        @JvmStatic
        fun configureWindow(window: Window) {
            // Below Android 12 (API 31) the window is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The version check keeps this call off releases older than API 31.
                MapsFragment.applyToWindow(window)
            }
        }

// --- play-services-maps MapsInitializer.initialize (now MapsInitializer.initialize(context)): lines 462-520 of app/maps/stubs/PresenterInjector.kt at main ---
        // Loads the maps delegates once, then asks which renderer was picked.
        @JvmStatic
        @Synchronized
        fun initializeRenderer(context: Activity): Int {
            // A null context fails here, before the initialized flag is read.
            Checks.checkNotNull(context, "Context is null")
            // preferredRenderer is always null, so the debug line always logs null.
            val preferredRenderer = null
            Log.d("f", "preferredRenderer: $preferredRenderer")
            // Once delegates are loaded, later calls return 0 at once. @Synchronized keeps two
            // callers from loading at the same time.
            if (rendererInitialized) {
                // 0 is the same value a successful first load returns.
                return 0
            }
            val delegate: MapsCreator
            try {
                // The creator lookup can throw ServicesUnavailableException, and the catch below
                // turns it into a returned error code.
                delegate = MapsLoader.getCreator(context)
            } catch (e: ServicesUnavailableException) {
                // A service error code is returned instead of thrown. The flag stays false, so a
                // later call tries again.
                return e.errorCode
            }

            try {
                val cameraUpdateDelegate = delegate.cameraUpdateFactory()
                Checks.notNull(cameraUpdateDelegate)
                // The static delegate is assigned before the bitmap descriptor delegate is
                // fetched. If that fetch throws, this delegate stays set while the flag stays
                // false.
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
                // Code 9 is sent with empty request data, and the reply's single int is read
                // before the parcel is recycled.
                val reply: Parcel = delegate.transact(delegate.obtainData(), 9)
                val loadedType = reply.readInt()
                reply.recycle()
                // Any other reply, such as 0 or 1, leaves rendererType at its current value.
                if (loadedType == 2) {
                    rendererType = 2
                }
                // The context is wrapped in a BinderWrapper and written as an interface, followed
                // by an int 0, and then sent with code 10.
                val wrapper = BinderWrapper(context)
                val parcel: Parcel = delegate.obtainData()
                ParcelHelper.writeInterface(parcel, wrapper)
                parcel.writeInt(0)
                delegate.send(parcel, 10)
            } catch (e: RemoteException) {
                Log.e("f", "Failed to retrieve renderer type or log initialization.", e)
            }
            // Helpers.rendererName turns the numeric type into a name for the log.
            Log.d("f", "loadedRenderer: " + Helpers.rendererName(rendererType))
            // This is 0 even when the renderer query failed.
            return 0
        }

// --- Guava Suppliers.memoize (now Suppliers.memoize(supplier)): lines 522-538 of app/maps/stubs/PresenterInjector.kt at main ---
        @JvmStatic
        fun ensureSerializable(supplier: ValueSupplier): ValueSupplier {
            // Suppliers that are already memoized come back unchanged, so wrappers never stack.
            // Serializable suppliers get the wrapper that stays serializable.
            if (supplier !is Memoizer && supplier !is SerializableMemoizer) {
                // Only suppliers that are not already memoizers reach this branch. A Memoizer or
                // SerializableMemoizer is returned unchanged below.
                val result: ValueSupplier
                if (supplier is Serializable) {
                    // e.g. a Serializable supplier becomes SerializableMemoizer(supplier), while
                    // any other supplier becomes a plain Memoizer.
                    result = SerializableMemoizer(supplier)
                } else {
                    val memoizer = Memoizer()
                    result = memoizer
                    // The delegate is set after construction, and result points to the same
                    // object, so the returned memoizer holds the supplier.
                    memoizer.delegate = supplier
                }
                return result
            }
            return supplier
        }

// --- unknown cache builder library: lines 570-575 of app/maps/stubs/PresenterInjector.kt at main ---
        @JvmStatic
        fun createDefaultCache(context: InflateHelper2): CacheBuilder {
            // Each call builds a new builder with DefaultStrategy(0), so nothing is shared between
            // callers.
            val builder = CacheBuilder(5)
            builder.strategy = DefaultStrategy(0)
            return builder
        }

// --- RxKotlin subscribeBy (now subscribe = subscribeBy): lines 577-600 of app/maps/stubs/PresenterInjector.kt at main ---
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
            // The checks use identity (!== and ===), so only the exact stub objects count as
            // absent; an equal-looking lambda is still wrapped in an adapter.
            val onSuccessCallback: ConsumerCallback =
                if (onSuccess !== onNextStub) ConsumerAdapter(0, onSuccess) else emptyConsumer
            // An absent onError maps to Callbacks.missingErrorHandler, not to the empty consumer
            // that an absent onSuccess gets.
            val onErrorCallback: ConsumerCallback =
                if (onError === Stubs.onErrorStub) Callbacks.missingErrorHandler else ConsumerAdapter(0, onError)
            // An absent onComplete becomes the shared empty action. A real one is wrapped in
            // ActionAdapter.
            val onCompleteCallback: ActionCallback =
                if (onComplete === CompleteStub.instance) Callbacks.emptyAction else ActionAdapter(onComplete, 13)
            // The observer is built with success, error and complete callbacks in that order, and
            // the source is subscribed once.
            source.subscribe(
                CallbackObserver(
                    onSuccessCallback,
                    onErrorCallback,
                    onCompleteCallback
                )
            )
        }

// --- CameraX CameraValidator: lines 626-679 of app/maps/stubs/PresenterInjector.kt at main ---
        @JvmStatic
        @Throws(CameraInitException::class)
        fun verifyCameraLensFacing(
            context: Context,
            cameraManager: CameraRegistry,
            availableCamerasSelector: LensSelector?
        ) {
            // A null selector gives a null lensFacing, and then both lenses are checked.
            val lensFacing: Int? = try {
                // A null selector skips the call. A selector that throws IllegalStateException
                // makes the method log a warning and return without verifying.
                availableCamerasSelector?.lensFacing()
            } catch (e: IllegalStateException) {
                CameraLog.warnWithError(
                    "CameraValidator",
                    "Cannot get lens facing from the availableCamerasSelector don't verify the camera lens facing.",
                    e
                )
                // An unreadable selector ends the check quietly and throws nothing to the caller.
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

            // At this point lensFacing is null only when no selector was given.
            CameraLog.debug(
                "CameraValidator",

                "Verifying camera lens facing on ${Build.DEVICE}, lensFacingInteger: $lensFacing"
            )

            // e.g. with selector facing 0 on a device that declares a front camera, only the front
            // check below runs. A null selector on a device with both features runs both checks.
            val packageManager = context.packageManager
            try {
                // A lens is required only when the device declares the matching camera feature.
                // Here 1 checks the back lens and 0 the front.
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) && (availableCamerasSelector == null || lensFacing == 1))
                    // The camera list is fetched again for each check, and a filter result with no
                    // cameras throws IllegalArgumentException, which the catch below handles.
                    if (LensSelector.BACK.filter(cameraManager.cameras()).isEmpty())
                        throw IllegalArgumentException("No available camera can be found")

                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) && (availableCamerasSelector == null || lensFacing == 0))
                    if (LensSelector.FRONT.filter(cameraManager.cameras()).isEmpty())
                        throw IllegalArgumentException("No available camera can be found")
            } catch (e: IllegalArgumentException) {
                // The log lists the cameras the registry returns, so the failure can be matched to
                // what the device actually reports.
                CameraLog.error(
                    "CameraValidator",
                    "Camera LensFacing verification failed, existing cameras: " + cameraManager.cameras()
                )

                // The IllegalArgumentException is kept as the cause of the checked
                // CameraInitException that callers must handle.
                throw CameraInitException("Expected camera missing from device.", e)
            }
        }

// --- CameraX CameraXExecutors: lines 762-775 of app/maps/stubs/PresenterInjector.kt at main ---
        @JvmStatic
        fun getCachedInstance(): InlineExecutor {
            // The second null check inside the class lock lets a racing thread see the instance
            // already made, so only one is created. The getters below follow the same pattern.
            if (InlineExecutor.instance == null) {
                synchronized(InlineExecutor::class.java) {
                    if (InlineExecutor.instance == null) {
                        // The executor is built inside the lock, so at most one instance is
                        // stored.
                        InlineExecutor.instance = InlineExecutor(0)
                    }
                }
            }

            // The instance was set before this line on every path, so the !! cannot fail.
            return InlineExecutor.instance!!
        }

// --- CameraX CameraXExecutors: lines 777-788 of app/maps/stubs/PresenterInjector.kt at main ---
        @JvmStatic
        fun getSharedInstance(): SharedExecutor {
            if (SharedExecutor.instance == null) {
                synchronized(SharedExecutor::class.java) {
                    if (SharedExecutor.instance == null) {
                        // Same double check as above, for the shared executor.
                        SharedExecutor.instance = SharedExecutor()
                    }
                }
            }

            return SharedExecutor.instance!!
        }

// --- CameraX CameraXExecutors: lines 836-847 of app/maps/stubs/PresenterInjector.kt at main ---
        @JvmStatic
        fun getMainThreadExecutor(): HandlerExecutor {
            if (MainThreadHolder.instance == null) {
                synchronized(MainThreadHolder::class.java) {
                    if (MainThreadHolder.instance == null) {
                        // The handler is bound to the main looper, so tasks given to this executor
                        // run on the main thread.
                        MainThreadHolder.instance = HandlerExecutor(Handler(Looper.getMainLooper()))
                    }
                }
            }

            // The instance was set on every path that reaches this line, so the !! cannot fail.
            return MainThreadHolder.instance!!
        }
