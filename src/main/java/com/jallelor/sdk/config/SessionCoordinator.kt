package com.jallelor.sdk.config

import com.jallelor.sdk.crop.FrameSinkBase
import com.jallelor.sdk.crop.SensorController
import com.jallelor.sdk.transform.TokenFactory
import com.jallelor.sdk.transform.Transformer
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import r9.V_2
import r9.z_2
import v9.I_2
import v9.M_2

internal class SessionCoordinator(
    @JvmField var sessionController: SensorController,
    private val dataSource: M_2,
    private val timer: I_2,
    private val sessionFactory: Transformer = TokenFactory(),
    defaultDispatcher: z_2 = V_2.b,
) : BaseCoroutineScope(defaultDispatcher), FrameSinkBase {

    private var sessionHandle: Feedback? = null
    private var lastStep: LimitedCounter? = null
    private var timeoutJob: Job? = null
    private var pollJob: Job? = null

    private var resultCallback: ((Feedback.FrameEvent) -> Unit)? = null

    private val channel = Mutex()

    override fun start(scanConfig: ScanConfig, callback: (Feedback.FrameEvent) -> Unit) {
        val tag = logTag()
        "startParams: $scanConfig"
        lastStep = LimitedCounter(scanConfig.getIntLimit())
        resultCallback = callback
        sessionHandle = sessionFactory.transform(scanConfig)
        // getDefault() is in seconds, so a value of 30 gives 30_000 ms for the timer and for the
        // delay below.
        val sessionTimeout = scanConfig.getDefault() * 1_000L
        timer.h(sessionTimeout)
        pollJob = launch {
            runSessionBody()
        }
        // This job stops the sensor once the session time has passed, unless stop cancels the job
        // first.
        timeoutJob = launch {
            delay(scanConfig.getDefault() * 1_000L)
            sessionController.stop()
        }
    }

    override fun stop() {
        pollJob?.cancel()
        timeoutJob?.cancel()
        sessionController.stop()
    }

    override fun onRequest(kind: Feedback.FeedbackKind) {
        launch {
            runSessionBody()
        }
    }

    override fun release() {
        // stop cancels both jobs first, so the body launched next is the only one still pending
        // from this call.
        stop()
        launch {
            runSessionBody()
        }
    }

    //region private functions
    // Forwards the event only while the step counter still allows it
    private fun notifyProgress(event: Feedback.FrameEvent) {
        val counter = lastStep
        // A null counter means start has not run yet, so events are dropped until the limit from
        // getIntLimit is set.
        if (counter != null && !counter.isExhausted()) {
            resultCallback?.invoke(event)
            counter.recordStep()
        }
    }
    //endregion

    //region suspending functions
    private suspend fun runSessionBody() {
        // The mutex serialises runSessionBody calls launched from start, onRequest and release, so
        // that the counter check and recordStep in notifyProgress never interleave.
        channel.withLock {
            sessionHandle?.let { notifyProgress(it.getEvent()) }
        }
    }
    //endregion
}
