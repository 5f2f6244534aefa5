package com.jallelor.sdk.flow

import android.graphics.Bitmap
import com.jallelor.sdk.crop.Countdown
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.FeedbackStates.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.jallelor.sdk.cursor.Cursor2
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.utils.AnyFlow
import com.jallelor.sdk.utils.AnyMutableSharedFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow
import kotlin.coroutines.CoroutineContext
import com.jallelor.sdk.source.FlowSource as Presenter

/**
 * The GPA capture screen's session, as its lambdas (BitmapFlowCollector, CollectLambda,
 * EmitCountdownLambda, FlowCollectLambda, SessionCollector, StateCollector, StateHandlerCoroutine)
 * use it: a presenter (source.FlowSource) whose events reach the screen through
 * [Presenter.submit].
 */
abstract class CaptureSession(
    config: Codecs.Duration, primary: AnyMutableSharedFlow, secondary: AnyMutableSharedFlow, reader: Cursor2,
    first: AnyMutableStateFlow, second: AnyMutableStateFlow, third: AnyMutableStateFlow, fourth: AnyMutableStateFlow, firstFlow: AnyFlow, secondFlow: AnyFlow,
    outputA: AnyMutableSharedFlow, outputB: AnyMutableSharedFlow, outputC: AnyFlow, context: CoroutineContext,
) : Presenter(
    config, primary, secondary, reader, first, second, third, fourth, firstFlow, secondFlow,
    outputA, outputB, outputC, context,
) {

    /** What the session does with the next frames. */
    enum class Action { GPA_SUPPLEMENTARY_FRAME }

    /** The frames taken for the session. */
    abstract val flow: Flow<Bitmap>

    /** The session's states, in order. */
    protected abstract val states: Flow<SessionState>

    /** Where the countdown's end is announced. */
    protected abstract val countdown: MutableSharedFlow<Countdown.CountdownEvent>

    abstract fun setMode(action: Action)

    fun sendEvent(event: EventPackage.EventHost) = submit(event)

    companion object {
        @JvmStatic
        fun onBitmap(host: CaptureSession, frame: EventPackage.EventHost.BitmapFrame) = host.submit(frame)

        @JvmStatic
        fun frames(host: CaptureSession): Flow<SessionState> = host.states

        internal fun countdownOf(host: CaptureSession) = host.countdown
    }
}

internal fun stateFlow(host: CaptureSession): Flow<SessionState> = CaptureSession.frames(host)

internal fun countdownFlow(host: CaptureSession) = CaptureSession.countdownOf(host)
