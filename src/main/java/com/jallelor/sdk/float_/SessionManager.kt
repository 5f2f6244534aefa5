/*
 * Ties an image socket session to three incoming flows. Coroutines started at construction collect
 * Message2 events, trigger signals and FlowSource parameters. Each FlowSource replaces the
 * SessionRunner that handles later messages and decides whether their logs reach the socket, and
 * each trigger starts the socket session. Status updates from the socket are passed on to
 * eventChannel, while socket errors are only stored until doStop turns the latest one into a
 * string code for close.
 */
package com.jallelor.sdk.float_

import android.content.Context

import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.core.exception.FaceDetectorException
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.config.SessionConfig
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.crop.ResultState
import com.jallelor.sdk.crop.StatsReporter
import com.jallelor.sdk.logging.LogRecord
import com.jallelor.sdk.network.SocketSession
import com.jallelor.sdk.motion.SessionRunner
import com.jallelor.sdk.session2.FlowSource
import com.jallelor.sdk.utils.BaseCoroutineScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import kotlin.coroutines.CoroutineContext

class SessionManager private constructor(
    private val context: Context,
    url: String,
    token: String,
    format: SessionOptions.ImageFormat,
    private val eventFlow: Flow<Message2>,
    private val eventChannel: MutableSharedFlow<ResultState>,
    private val paramsFlow: StateFlow<FlowSource>,
    private val config: SessionConfig,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseCoroutineScope(dispatcher), StatsReporter {

    /**
     * Stays null until the first FlowSource arrives, so messages and logs before then are dropped.
     */
    private var sessionState: SessionRunner? = null

    /**
     * Written by the socket listener and read by doStop; a later error overwrites an earlier one.
     */
    private var error: JalleLorException? = null

    // Signals sent by trigger(); each one is handled in the scope of the collecting coroutine
    private val inputChannel: MutableSharedFlow<Unit?> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 36,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        launch { eventFlow.collect(ImportForwarder()) }
        // Inside launch, this is the collecting coroutine's own scope, so each start runs as a
        // child coroutine and collection can take the next signal without waiting for start to
        // finish.
        launch { inputChannel.collect(TriggerCollector(this)) }
        launch { paramsFlow.collect(ParamsCollector()) }
    }

    private val listener = SessionCallbacks()

    internal val streamer = SocketSession(context, url, token, format, config, listener)

    override fun trigger() {
        // With replay set to zero, a signal sent while nothing collects inputChannel is lost. With
        // a collector, up to 36 pending signals are buffered and the oldest is dropped past that,
        // so this call never suspends.
        inputChannel.tryEmit(null)
    }

    override fun doStop() {
        launch {
            // A null error closes with no code; a stored NetworkException, for example, closes
            // with "error_network".
            streamer.close(error?.let { errorCode(it) })
        }
    }

    override fun handleCoroutineException(
        context: CoroutineContext,
        e: Throwable,
    ) {
        // Failures are reported to eventChannel collectors as an UnexpectedErrorException before
        // the base scope handles them.
        eventChannel.tryEmit(
            ResultState.Error(
                UnexpectedErrorException(
                    this.context,
                    e,
                )
            )
        )
        super.handleCoroutineException(context, e)
    }

    private fun handleEvent(message: ResultState) {
        eventChannel.tryEmit(message)
    }

    private fun handleImport(message: Message2?) {
        // Messages that arrive before the first FlowSource are ignored, because sessionState is
        // still null.
        if (message != null) {
            // Logs produced while the runner handles the message come back through onLog.
            sessionState?.handleMessage(message) { log -> onLog(log) }
        }
    }

    private fun onLog(log: LogRecord) {
        // Comparing with true makes a missing runner count as logging disabled.
        if (sessionState?.isLoggingEnabled == true) {
            streamer.onLog(log)
        }
    }

    private fun setCameraConfig(
        params: FlowSource,
        enabled: Boolean,
    ) {
        // Each new FlowSource replaces the runner, so later messages use the newest assurance
        // type.
        sessionState = SessionRunner.from(params.assuranceType)
    }

    private inner class ImportForwarder : FlowCollector<Message2> {
        override suspend fun emit(value: Message2) {
            handleImport(value)
        }
    }

    private inner class TriggerCollector(
        private val scope: CoroutineScope,
    ) : FlowCollector<Unit?> {
        override suspend fun emit(value: Unit?) {
            scope.launch { streamer.start() }
        }
    }

    private inner class ParamsCollector : FlowCollector<FlowSource> {
        override suspend fun emit(value: FlowSource) {
            setCameraConfig(value, true)
        }
    }

    private inner class SessionCallbacks : SocketSession.Listener {
        override fun onStatus(state: ResultState) {
            handleEvent(state)
        }

        /**
         * The error is not sent to eventChannel here; it only affects the code passed to close.
         */
        override fun onError(exception: JalleLorException) {
            error = exception
        }
    }

    companion object {

        /**
         * The first matching branch wins, and any other JalleLorException maps to "error_client".
         */
        fun errorCode(error: JalleLorException): String =
            when (error) {
                is CameraException -> "error_camera"
                is CameraPermissionException -> "error_camera_permission_denied"
                is FaceDetectorException -> "error_face_detector"
                is NetworkException -> "error_network"
                else -> "error_client"
            }

        /**
         * The when has no else branch, so it must cover every Canceler value and fails to compile
         * if a value is added without a key.
         */
        fun cancelReasonKey(reason: Canceler): String =
            when (reason) {
                Canceler.APP -> "canceled_integration"
                Canceler.USER -> "canceled_user"
            }
    }
}
