package com.jallelor.sdk.ui_interface

import Na.c_2
import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.jallelor.sdk.continuation.DataSource
import com.jallelor.sdk.core.ClassResolver
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.crypto.AttestationLevel
import com.jallelor.sdk.platform.PlatformService
import com.jallelor.sdk.crop.Breaker
import com.jallelor.sdk.crop.CharSource
import com.jallelor.sdk.crop.Config
import com.jallelor.sdk.crop.Dispatchable
import com.jallelor.sdk.crop.DoubleProvider
import com.jallelor.sdk.crop.PreviewLifecycle
import com.jallelor.sdk.crop.RecorderHandle
import com.jallelor.sdk.crop.StatsReporter
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.StringUtils
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import datastore.update.u_2
import r9.F_2
import r9.J_2
import r9.h0_2
import r9.z_2
import u8.a_2
import u8.e_2
import u8.h_2
import u8.l_2
import stacktrace.r_2

class SessionScope private constructor(
    private val context: Context,
    private val config: Config,
    private val identifier: String,
    private val previewLifecycle: PreviewLifecycle,
    private val recorderHandle: RecorderHandle,
    private val breaker: Breaker,
    private val doubleProvider: DoubleProvider,
    private val statsReporter: StatsReporter,
    private val clientStartPacket: ClientStartPacket,
    private val dataSource: DataSource<c_2>,
    private val charSource: CharSource,
    dispatcher: z_2,
) : BaseCoroutineScope(dispatcher), Dispatchable {
    /**
     * Read once at construction, so later changes on the breaker are not seen by this scope.
     */
    private val attestationLevel: AttestationLevel = breaker.attestationLevel()
    private val instanceHolder: InstanceHolder = InstanceHolder()
    private val platformService: PlatformService = PlatformService(context)

    init {
        StringUtils.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String

        // The target object and its method are resolved reflectively; handles are cached by key.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val instance = (ClassResolver.resolve(
            View.combineMeasuredStates(0, 0) + 31,
            (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
            TextUtils.indexOf("", "", 0, 0) + 329,
        ) as Class<*>).getField("INSTANCE").get(null)
        try {
            val cache = ClassResolver.cache
            // The first lookup that misses resolves the method and stores it under this key, so
            // later instances skip resolution.
            var method = cache[-1153272488]
            if (method == null) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                method = (ClassResolver.resolve(
                    30 - ExpandableListView.getPackedPositionChild(0L),
                    ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar(),
                    View.resolveSizeAndState(0, 0, 0) + 329,
                ) as Class<*>).getMethod("dF")
                cache[-1153272488] = method
            }
            (method as Method).invoke(instance)
        } catch (e: Throwable) {
            // Reflective calls wrap failures in InvocationTargetException; rethrowing the cause
            // surfaces the target's own exception, and anything without a cause is rethrown
            // unchanged.
            throw e.cause ?: e
        }

        // Both components are built in one coroutine, so mainComponent is assigned before
        // uiComponent is constructed. If the first constructor throws, the second is never built
        // and uiComponent stays unset.
        J_2.j(this, r_2.b, null, coroutineBlock {
            val cache = ClassResolver.cache
            val first = try {
                var constructor = cache[-521560562]
                if (constructor == null) {
                    constructor = (ClassResolver.resolve(
                        30 - Gravity.getAbsoluteGravity(0, 0),
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        (Process.myPid() shr 22) + 30,
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    cache[-521560562] = constructor
                }
                (constructor as Constructor<*>).newInstance(context)
            } catch (e: Throwable) {
                // Unwraps the constructor's own exception, as for the method call above.
                throw e.cause ?: e
            }
            mainComponent = first
            val second = try {
                var constructor = cache[-1556687387]
                if (constructor == null) {
                    constructor = (ClassResolver.resolve(
                        29 - KeyEvent.getModifierMetaStateMask().toByte(),
                        ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 57861).toChar(),
                        TextUtils.indexOf("", '0', 0) + 131,
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    cache[-1556687387] = constructor
                }
                (constructor as Constructor<*>).newInstance(context)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            uiComponent = second
        }, 2)
        J_2.j(this, null, null, coroutineBlock {
            PlatformService.dispatch(
                arrayOf<Any?>(platformService), -542840472, 542840472,
                System.identityHashCode(platformService),
            )
        }, 3)
        J_2.j(this, null, null, coroutineBlock {
            // Suspends this coroutine until the platform service resumes the passed continuation,
            // unless dispatch returns a result directly.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                PlatformService.dispatch(
                    arrayOf<Any?>(platformService, continuation), -1801017109, 1801017110,
                    System.identityHashCode(platformService),
                )
            }
        }, 3)
        // Each flow is collected in its own coroutine, so a flow that never completes does not
        // hold up collection of the others.
        J_2.j(this, null, null, coroutineBlock {
            config.updates().collect(UpdatesCollector(this, this@SessionScope))
        }, 3)
        J_2.j(this, null, null, coroutineBlock {
            config.events().collect(EventsCollector(this, this@SessionScope))
        }, 3)
        J_2.j(this, null, null, coroutineBlock {
            // Unlike its neighbours, this collector is wrapped before collection and is not given
            // the coroutine scope.
            config.changes().collect(u_2(ChangesCollector(this@SessionScope), 1))
        }, 3)
        J_2.j(this, null, null, coroutineBlock {
            config.signals().collect(SignalsCollector(this, this@SessionScope))
        }, 3)
        J_2.j(this, null, null, coroutineBlock {
            config.commands().collect(CommandsCollector(this, this@SessionScope))
        }, 3)
        J_2.j(this, null, null, coroutineBlock {
            config.results().collect(ResultsCollector(this@SessionScope))
        }, 3)
        J_2.j(this, null, null, coroutineBlock {
            config.notices().collect(NoticesCollector(this, this@SessionScope))
        }, 3)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this is assigned only
     * after the whole init block above has run, even though coroutines were already launched
     * there.
     */
    private val stateMachine: l_2 = a_2.a { builder: e_2 ->
        // Transition callbacks run on their own single-thread dispatcher.
        val service = Executors.newSingleThreadExecutor()
        val transitionDispatcher = h0_2(service)
        // The initial state is set before any transitions are registered, so the machine starts in
        // Initial.
        builder.a = State.Initial
        builder.a(h_2(State.Initial::class.java, null), InitialStateTransitions.INSTANCE)
        builder.a(h_2(State.Starting::class.java, null), StartingStateTransitions.INSTANCE)
        builder.a(h_2(State.Running::class.java, null), RunningStateTransitions.INSTANCE)
        builder.a(h_2(State.Suspended::class.java, null), SuspendedStateTransitions.INSTANCE)
        builder.a(h_2(State.Stopping::class.java, null), StoppingStateTransitions.INSTANCE)
        builder.a(h_2(State.Completed::class.java, null), CompletedStateTransitions.INSTANCE)
        builder.a(h_2(State.Cancelled::class.java, null), CancelledStateTransitions.INSTANCE)
        // The listener is added only after every state's transitions are registered, so it sees
        // the complete table.
        builder.c.add(TransitionListener(builder, this, transitionDispatcher))
    }

    // Gives a suspend block the plain function type that the launcher takes.
    @Suppress("UNCHECKED_CAST")
    private fun coroutineBlock(block: suspend F_2.() -> Unit): Function2<F_2, Continuation<Unit>, Any?> =
        block as Function2<F_2, Continuation<Unit>, Any?>
}
