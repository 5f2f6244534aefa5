package com.jallelor.sdk.ui_interface

import android.content.Context
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.crop.Config
import com.jallelor.sdk.crop.Dispatchable
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import u8.ActionChannel

// This excerpt is part 6 of 16 of the SessionScope class. It holds the bodies that report
// errors, return the context, return the event sink, send a cancel from the app, launch
// reporting and forward a call. Members used here but declared in other parts:
//   fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any?
//   abstract class Command
class SessionScope(
    private val context: Context,
    private val session: Config,
    private val actionChannel: ActionChannel
) : BaseCoroutineScope(), Dispatchable {

    private suspend fun reportError(e: JalleLorException) {
        // The result is cast to String and then dropped, so a non-String return throws
        // ClassCastException before anything is reported.
        ArgUtils.call(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        // Server exceptions skip both the error condition and the claim abort; only other failures
        // reach them.
        if (e !is ServerException) {
            // Suspending call routed through the member dispatcher
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                dispatch(
                    arrayOf<Any?>(this, ConditionType.Error, continuation),
                    -2091719965,
                    2091719966,
                    System.identityHashCode(this)
                )
            }
            // Emitted only after the suspended error dispatch resumes, so the abort message never
            // goes out before the error condition has been handled.
            session.events.emit(Message2.SendClaimAbort(e))
        }
    }

    private fun getContext() = context

    private fun getEventSink() = actionChannel

    private fun notifyAppStarted() {
        ArgUtils.call(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        // Despite the method name, this puts a cancel attributed to the app onto the action
        // channel.
        actionChannel.send(Command.Canceled(Canceler.APP))
    }

    private fun launchReporting() {
        launch {
            // Collection lasts as long as this scope; only CancelAuth, Error and Success become
            // commands, and every other event is ignored.
            session.events.collect { event ->
                when (event) {
                    is Message2.CancelAuth -> dispatch(Command.Canceled(Canceler.APP))
                    is Message2.Error -> dispatch(Command.Error)
                    is Message2.Success -> dispatch(Command.Success)
                    is Message2.GetCalibrationData,
                    is Message2.GetConfigData,
                    is Message2.GetFrameSourceFaceResult,
                    is Message2.CancelFrameSelection,
                    is Message2.GetVideoData,
                    is Message2.SendClaimAbort,
                    is Message2.ShowBrightScreen,
                    is Message2.ShowNotBrightScreen,
                    is Message2.UpdateStatus -> Unit // Nothing to do
                }
            }
        }
    }

    /**
     * Passes only this scope as the argument, keyed by its identity hash.
     */
    private fun forwardCall(): Any? =
        dispatch(arrayOf<Any?>(this), -1201667181, 1201667209, System.identityHashCode(this))
}
