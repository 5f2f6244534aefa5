// R8 copies of library internals cut out of MultiPresenter (no public counterpart; not compiled; see README).
// Cut from src/main/java/app/presenter/MultiPresenter.kt: the imports only these used, the kind 24 branch of
// constructor(kind) (measurement script engine), the module/analytics/protobuf/media-source constructors, and the
// measurement, Crashlytics analytics-logger and ExoPlayer forwarding-listener members; the class header also
// named MediaSourceEventListener, DrmSessionEventListener, AnalyticsEventLogger, AnalyticsEventReceiver and mvp.Presenter.

import analyticsbridge.AnalyticsEventLogger
import analyticsbridge.AnalyticsEventReceiver
import analyticsconnector.AnalyticsConnector
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.P4_2
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.u1_2
import com.google.protobuf.Q1_2
import com.google.protobuf.S1_2
import com.google.protobuf.Value
import com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher as DrmEventDispatcher
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import evaluation.OperationRegistry
import logging.CrashLogger
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher as MediaEventDispatcher
import com.google.android.exoplayer2.source.CompositeMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.exoplayer2.source.MediaSourceEventListener
import modules.ModuleConfig
import modules.ModuleDefaults
import modules.ModuleHandler
import modules.ModuleState
import modules.ModuleStore
import scripting.ScriptScope
import com.google.android.exoplayer2.util.Util as ObjectUtil
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.os.Bundle
import android.util.Log

import mvp.Presenter

/**
 * One class serves several unrelated roles, and the constructor that built an instance decides
 * which one. Each constructor sets kind and gives the four shared fields (primaryDependency,
 * secondaryDependency, viewOrContext, interactor) a different meaning. Every method casts those
 * fields to the types its own constructor stored, so a method called on an instance from another
 * constructor fails with a ClassCastException or a NullPointerException.
 */
class MultiPresenter : ResponseListener, MediaSourceEventListener, DrmSessionEventListener, AnalyticsEventLogger,
    AnalyticsEventReceiver, Presenter {

    /**
     * Module role, kind 9. The four arguments are stored in the shared fields in the order they
     * are given, and no method here reads them.
     */
    constructor(
        b1: ModuleConfig,
        c: ModuleState,
        d1: ModuleStore,
        e: ModuleHandler
    ) {
        this.kind = 9
        val defaults = ModuleDefaults.instance
        this.primaryDependency = b1
        this.secondaryDependency = c
        this.viewOrContext = d1
        this.interactor = e
    }

    /**
     * Analytics role, kind 8, the only role that logAnalyticsEvent and onEventLogged can serve.
     * The connector becomes primaryDependency and the TimeUnit becomes secondaryDependency, which
     * sets the unit of the 500 wait.
     */
    constructor(
        b1: AnalyticsConnector,
        c: TimeUnit
    ) {
        this.kind = 8
        // A new plain object is used so the lock belongs to this instance alone and no outside
        // code can synchronize on it.
        this.viewOrContext = Any()
        this.primaryDependency = b1
        // With TimeUnit.MILLISECONDS the wait in logAnalyticsEvent lasts at most half a second,
        // and with TimeUnit.SECONDS it lasts up to 500 seconds.
        this.secondaryDependency = c
    }

    // constructor(kind: Int) { this.kind = kind; when (kind) { ...
            24 -> {
                // Builds the operation registry. Each t_2 group lists the operations it handles
                // and is registered in turn, and group 6 is set as the fallback.
                val c = OperationRegistry(9, false)
                c.handlers = HashMap<Any?, Any?>()
                // The fallback group is created but never passed to register. Only groups 0 to 5
                // and 7 are registered below.
                c.fallbackGroup = t_2(6)
                val t = t_2(0)
                val a2 = t.a
                a2.add(E_2.BITWISE_AND)
                a2.add(E_2.BITWISE_LEFT_SHIFT)
                a2.add(E_2.BITWISE_NOT)
                a2.add(E_2.BITWISE_OR)
                a2.add(E_2.BITWISE_RIGHT_SHIFT)
                a2.add(E_2.BITWISE_UNSIGNED_RIGHT_SHIFT)
                a2.add(E_2.BITWISE_XOR)
                // Each group's operation list is filled completely before the group is handed to
                // register.
                c.register(t)
                val t1 = t_2(1)
                val a3 = t1.a
                a3.add(E_2.EQUALS)
                a3.add(E_2.GREATER_THAN)
                a3.add(E_2.GREATER_THAN_EQUALS)
                a3.add(E_2.IDENTITY_EQUALS)
                a3.add(E_2.IDENTITY_NOT_EQUALS)
                a3.add(E_2.LESS_THAN)
                a3.add(E_2.LESS_THAN_EQUALS)
                a3.add(E_2.NOT_EQUALS)
                c.register(t1)
                val t3 = t_2(2)
                val a4 = t3.a
                a4.add(E_2.APPLY)
                a4.add(E_2.BLOCK)
                a4.add(E_2.BREAK)
                a4.add(E_2.CASE)
                a4.add(E_2.DEFAULT)
                a4.add(E_2.CONTINUE)
                a4.add(E_2.DEFINE_FUNCTION)
                a4.add(E_2.FN)
                a4.add(E_2.IF)
                a4.add(E_2.QUOTE)
                a4.add(E_2.RETURN)
                a4.add(E_2.SWITCH)
                a4.add(E_2.TERNARY)
                c.register(t3)
                val t4 = t_2(3)
                val a5 = t4.a
                a5.add(E_2.AND)
                a5.add(E_2.NOT)
                a5.add(E_2.OR)
                c.register(t4)
                val t5 = t_2(4)
                val a6 = t5.a
                a6.add(E_2.FOR_IN)
                a6.add(E_2.FOR_IN_CONST)
                a6.add(E_2.FOR_IN_LET)
                a6.add(E_2.FOR_LET)
                a6.add(E_2.FOR_OF)
                a6.add(E_2.FOR_OF_CONST)
                a6.add(E_2.FOR_OF_LET)
                a6.add(E_2.WHILE)
                c.register(t5)
                val t6 = t_2(5)
                val a7 = t6.a
                a7.add(E_2.ADD)
                a7.add(E_2.DIVIDE)
                a7.add(E_2.MODULUS)
                a7.add(E_2.MULTIPLY)
                a7.add(E_2.NEGATE)
                a7.add(E_2.POST_DECREMENT)
                a7.add(E_2.POST_INCREMENT)
                a7.add(E_2.PRE_DECREMENT)
                a7.add(E_2.PRE_INCREMENT)
                a7.add(E_2.SUBTRACT)
                c.register(t6)
                // The numbering jumps from 5 to 7 because number 6 is already taken by the
                // fallback group.
                val t7 = t_2(7)
                val a8 = t7.a
                a8.add(E_2.ASSIGN)
                a8.add(E_2.CONST)
                a8.add(E_2.CREATE_ARRAY)
                a8.add(E_2.CREATE_OBJECT)
                a8.add(E_2.EXPRESSION_LIST)
                a8.add(E_2.GET)
                a8.add(E_2.GET_INDEX)
                a8.add(E_2.GET_PROPERTY)
                a8.add(E_2.NULL)
                a8.add(E_2.SET_PROPERTY)
                a8.add(E_2.TYPEOF)
                a8.add(E_2.UNDEFINED)
                a8.add(E_2.VAR)
                c.register(t7)
                // evaluate casts primaryDependency back to OperationRegistry, so this assignment
                // is what lets evaluate work on a kind 24 instance.
                this.primaryDependency = c
                // The root scope holds the "require" binding. The child scope made from it is kept
                // separately, so definitions made in the child do not touch the root.
                val p = ScriptScope(null, c)
                this.viewOrContext = p
                this.secondaryDependency = p.newChildScope()
                // The map must be assigned before d2 is used, because the "internal.platform"
                // entry below is written into this same map through d2.a.
                val d2 = D2_2()
                d2.a = HashMap<Any?, Any?>()
                this.interactor = d2
                p.define("require", P4_2(d2))
                // The entry is added after the require binding was defined with d2, but it goes
                // into d2's own map.
                val k0 = k0_2()
                (d2.a as HashMap<Any?, Any?>)["internal.platform"] = k0
                // The counter binding starts at 0.0 and lives in the root scope.
                p.define("runtime.counter", com.google.android.gms.internal.measurement.h_2(0.0))
            }
    // ... } }

    constructor(
        b1: Q1_2,
        d1: S1_2,
        e: Value
    ) {
        // Protobuf role, kind 25. The three arguments are stored as given, and none of the methods
        // shown read them.
        this.kind = 25
        this.primaryDependency = b1
        this.secondaryDependency = ""
        this.viewOrContext = d1
        this.interactor = e
    }

    constructor(
        e: CompositeMediaSource,
        b1: Any?
    ) {
        // Media-source forwarding role, kind 6. interactor keeps the composite source and is used
        // by shouldDispatch and translateMediaTimes to map the child's windows, periods and times.
        this.kind = 6
        this.interactor = e
        // This starting media dispatcher is only a placeholder. The first event whose resolved
        // window or period differs from it makes shouldDispatch replace it.
        this.secondaryDependency = e.createEventDispatcher(null)
        // The DRM dispatcher starts at window 0 with no period and shares the composite's listener
        // list, so listeners added later to the composite are still reached.
        this.viewOrContext = DrmEventDispatcher(e.drmEventDispatcher.listenerAndHandlers, 0, null)
        // primaryDependency is the key that every resolveMediaPeriodId, resolveWindowIndex and
        // resolveMediaTime call passes to the composite source.
        this.primaryDependency = b1
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // shouldDispatch must run before the cast below because it may swap in a new dispatcher,
        // and the event has to go to the updated one. This check, translate and forward pattern
        // repeats for every media load event.
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (secondaryDependency as MediaEventDispatcher).loadCompleted(loadEventInfo, translateMediaTimes(mediaLoadData))
        }
    }

    /**
     * DRM events carry no media times, so they only need the dispatcher refresh done by
     * shouldDispatch and are then forwarded unchanged.
     */
    override fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (viewOrContext as DrmEventDispatcher).drmKeysLoaded()
        }
    }

    override fun onDrmKeysRemoved(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (viewOrContext as DrmEventDispatcher).drmKeysRemoved()
        }
    }

    /**
     * Evaluates each statement in turn and returns the last result, or W when there are no
     * statements. Results of the two listed kinds are passed through the operation registry with
     * the given scope.
     */
    fun evaluate(
        scope: ScriptScope,
        vararg statements: u1_2
    ): com.google.android.gms.internal.measurement.o_2 {
        var result: com.google.android.gms.internal.measurement.o_2 = com.google.android.gms.internal.measurement.o_2.W
        // Each statement overwrites result, so only the last statement's value is returned. For
        // example, with three statements the first two results are discarded.
        for (statement in statements) {
            result = K1_2.b(statement)
            // The root scope in viewOrContext is passed here, while the registry call below
            // receives the caller's scope argument.
            K1_2.i(viewOrContext as ScriptScope)
            if (result is com.google.android.gms.internal.measurement.r_2
                || result is com.google.android.gms.internal.measurement.p_2
            ) {
                // The value returned by the registry replaces the raw result for that statement.
                result = (primaryDependency as OperationRegistry).evaluate(scope, result)
            }
        }
        return result
    }

    override fun onDrmSessionAcquired(windowIndex: Int, mediaPeriodId: MediaPeriodId?, state: Int) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (viewOrContext as DrmEventDispatcher).drmSessionAcquired(state)
        }
    }

    override fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (viewOrContext as DrmEventDispatcher).drmKeysRestored()
        }
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (secondaryDependency as MediaEventDispatcher).loadCanceled(loadEventInfo, translateMediaTimes(mediaLoadData))
        }
    }

    /**
     * This event's period is non-null, so shouldDispatch always tries to resolve it and drops the
     * event when resolution fails.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodId, mediaLoadData: MediaLoadData) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (secondaryDependency as MediaEventDispatcher).upstreamDiscarded(translateMediaTimes(mediaLoadData))
        }
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (secondaryDependency as MediaEventDispatcher).downstreamFormatChanged(translateMediaTimes(mediaLoadData))
        }
    }

    /**
     * Logs the event and then blocks for up to 500 units of the stored TimeUnit, waiting for the
     * analytics listener to report "_ae" back. Calls are serialised on the lock object, so only
     * one latch is live at a time.
     */
    override fun logAnalyticsEvent(bundle: Bundle?) {
        // The lock is the plain Any() set by the analytics constructor. Any other construction
        // path that leaves this null makes the !! throw.
        synchronized(viewOrContext!!) {
            // Both debug messages and the timeout warning go to the default Crashlytics logger.
            val logger = CrashLogger.DEFAULT
            logger.debug("Logging event _ae to Firebase Analytics with params $bundle")
            // The latch is created before logEvent, so a callback that fires synchronously inside
            // logEvent still finds it and counts down.
            interactor = CountDownLatch(1)
            (primaryDependency as AnalyticsConnector).logEvent(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                // await returns false on timeout instead of throwing, so a missing callback costs
                // at most the full wait and the method then returns normally.
                if ((interactor as CountDownLatch).await(500L, secondaryDependency as TimeUnit)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.")
                }
            } catch (e: InterruptedException) {
                // An interrupt also ends the wait early. It is logged without a throwable, and the
                // latch is still cleared afterwards.
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            // Clearing the latch makes any late callback a no-op in onEventLogged.
            interactor = null
        }
    }

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (secondaryDependency as MediaEventDispatcher).loadStarted(loadEventInfo, translateMediaTimes(mediaLoadData))
        }
    }

    /**
     * This callback reads interactor without taking the lock. It relies on the latch reference
     * that logAnalyticsEvent sets before logEvent and clears after waiting.
     */
    override fun onEventLogged(bundle: Bundle?, s: String?) {
        // A null latch means no logAnalyticsEvent call is waiting. Only the "_ae" event name
        // releases the waiter.
        val e = interactor as CountDownLatch? ?: return
        // Writing the literal first means a null event name simply compares false.
        if ("_ae" == s) {
            e.countDown()
        }
    }

    /**
     * This maps a child event's window and period into this wrapper's own coordinates. It returns
     * false when the period cannot be resolved, so the event is dropped. On success it rebuilds
     * the media and DRM dispatchers only if their window or period changed, which keeps the cached
     * dispatchers current for the caller.
     */
    fun shouldDispatch(i: Int, b: MediaPeriodId?): Boolean {
        // primaryDependency is the child key stored by the media-source constructor.
        val mediaPeriodKey = primaryDependency
        val e = interactor as CompositeMediaSource
        val b1: MediaPeriodId?
        if (b != null) {
            // A null period means the event is window-level. It is still dispatched, with a null
            // period.
            b1 = e.resolveMediaPeriodId(mediaPeriodKey, b)
            if (b1 == null) {
                return false
            }
        } else {
            b1 = null
        }
        // The window index is resolved even for window-level events with a null period.
        val x = e.resolveWindowIndex(i, mediaPeriodKey)
        val c = secondaryDependency as MediaEventDispatcher
        // The existing listener list is reused, so registered listeners carry over to the new
        // dispatcher. Only its window index and period are replaced.
        if (c.windowIndex != x || !ObjectUtil.areEqual(c.mediaPeriodId as MediaPeriodId?, b1)) {
            // For example, if the cached dispatcher is at window 0 with no period and a child
            // event resolves to window 2, a new dispatcher is built for window 2. A later event
            // that resolves to the same window and period reuses the cached one.
            secondaryDependency = MediaEventDispatcher(
                e.eventDispatcher.listenerAndHandlers as CopyOnWriteArrayList<*>,
                x,
                b1
            )
        }
        val d1 = viewOrContext as DrmEventDispatcher
        // The DRM dispatcher is checked separately from the media dispatcher, so each is refreshed
        // from its own cached window and period.
        if (d1.windowIndex != x || !ObjectUtil.areEqual(d1.mediaPeriodId, b1)) {
            viewOrContext = DrmEventDispatcher(e.drmEventDispatcher.listenerAndHandlers, x, b1)
        }
        return true
    }

    /**
     * Converts the start and end media times through the composite source. The same instance is
     * returned when neither time changes, which avoids building a new object for the common case.
     */
    fun translateMediaTimes(w: MediaLoadData): MediaLoadData {
        val startMs = w.mediaStartTimeMs
        val e = interactor as CompositeMediaSource
        val mediaPeriodKey = primaryDependency
        // Start and end are mapped one after the other with the same child key.
        val w1 = e.resolveMediaTime(startMs, mediaPeriodKey)
        val endMs = w.mediaEndTimeMs
        val w2 = e.resolveMediaTime(endMs, mediaPeriodKey)
        // For example, if the source maps start 1000 to 1000 and end 2000 to 2000, w itself is
        // returned. If it maps end 2000 to 2500, a new MediaLoadData is built with 1000 and 2500.
        if (w1 == w.mediaStartTimeMs && w2 == endMs) {
            return w
        }
        val c = w.trackType
        val f = w.trackFormat as Format?
        val all = w.dataType
        val e1 = w.trackSelectionReason
        val g = w.trackSelectionData
        // Everything except the two times is copied unchanged. Note that the constructor takes the
        // data type first.
        return MediaLoadData(all, c, f, e1, g, w1, w2)
    }

    /**
     * The exception is passed on unchanged, once the dispatcher refresh has succeeded.
     */
    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, e: Exception) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (viewOrContext as DrmEventDispatcher).drmSessionManagerError(e)
        }
    }

    /**
     * wasCanceled and the IOException are forwarded as received; only the media times are
     * translated.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        e: IOException,
        wasCanceled: Boolean
    ) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (secondaryDependency as MediaEventDispatcher).loadError(
                loadEventInfo,
                translateMediaTimes(mediaLoadData),
                e,
                wasCanceled
            )
        }
    }

    override fun onDrmSessionReleased(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (viewOrContext as DrmEventDispatcher).drmSessionReleased()
        }
    }

}
