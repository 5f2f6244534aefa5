/*
 * An abstract presenter for the countdown flow. It passes all fourteen constructor arguments
 * unchanged to the base presenter, which is imported as Presenter because both classes are named
 * FlowSource. Subclasses supply the target flow and the reset, status and countdown-finished
 * hooks. The class itself holds only the nullable countdown timer, which nothing here sets or
 * clears. Phases and other event packages both leave through the base class's submit.
 */
package com.jallelor.sdk.flow

import android.os.CountDownTimer
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.FeedbackStates
import com.jallelor.sdk.session.AnalysisStatus
import kotlinx.coroutines.flow.Flow
import com.jallelor.sdk.cursor.Cursor2
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.utils.AnyFlow
import com.jallelor.sdk.utils.AnyMutableSharedFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow
import kotlin.coroutines.CoroutineContext
import com.jallelor.sdk.source.FlowSource as Presenter

/**
 * The countdown flow's screen session, as its lambdas (CollectLambda, FlowEmitter, CountdownTimer,
 * SessionCoroutine, StateCollector) use it: a presenter (source.FlowSource) whose events reach the
 * screen through [Presenter.submit], fed by the face targets it analyses.
 */
abstract class FlowSource(
    config: Codecs.Duration, primary: AnyMutableSharedFlow, secondary: AnyMutableSharedFlow, reader: Cursor2,
    first: AnyMutableStateFlow, second: AnyMutableStateFlow, third: AnyMutableStateFlow, fourth: AnyMutableStateFlow, firstFlow: AnyFlow, secondFlow: AnyFlow,
    outputA: AnyMutableSharedFlow, outputB: AnyMutableSharedFlow, outputC: AnyFlow, context: CoroutineContext,
) : Presenter(
    config, primary, secondary, reader, first, second, third, fourth, firstFlow, secondFlow,
    outputA, outputB, outputC, context,
) {

    /** The timer running the countdown, if one is running. */
    var countdownTimer: CountDownTimer? = null

    /** The face targets found in the frames, in order. */
    protected abstract val targets: Flow<FeedbackStates.Target?>

    /** Starts the session over (the countdown finished). */
    abstract fun resetSession()

    /** Shows the feedback for one analysis status. */
    abstract fun handleStatus(status: AnalysisStatus)

    /** Runs after the countdown finished and the session was reset. */
    abstract suspend fun onCountdownFinished()

    /**
     * Returns whatever submit returns, so a phase is delivered exactly like any other event
     * package.
     */
    fun setPhase(phase: EventPackage.Phase) = submit(phase)

    /**
     * post and setPhase differ only in parameter type: both forward their argument unchanged to
     * submit.
     */
    fun post(event: EventPackage) = submit(event)

    /**
     * A companion member may read the protected targets of any instance, so flow can expose it.
     */
    companion object {
        // @JvmStatic lets Java callers read a host's targets without an instance method.
        @JvmStatic
        fun flow(host: FlowSource): Flow<FeedbackStates.Target?> = host.targets
    }
}
