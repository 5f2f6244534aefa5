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
import com.jallelor.sdk.float_.SensorEvent2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class SessionCoordinator(
    @JvmField var sessionController: SensorController,
    internal val dataSource: Flow<SensorEvent2>,
    private val timer: MutableStateFlow<Long>,
    private val sessionFactory: Transformer = TokenFactory(),
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(defaultDispatcher), FrameSinkBase {

    internal var sessionHandle: Feedback? = null
    private var lastStep: LimitedCounter? = null
    private var timeoutJob: Job? = null
    private var pollJob: Job? = null

    private var resultCallback: ((Feedback.FrameEvent) -> Unit)? = null

    internal val channel = Mutex()

    override fun start(scanConfig: ScanConfig, callback: (Feedback.FrameEvent) -> Unit) {
        val tag = logTag()
        "startParams: $scanConfig"
        lastStep = LimitedCounter(scanConfig.getIntLimitValue())
        resultCallback = callback
        sessionHandle = sessionFactory.transform(scanConfig)
        // getDoLimitValue() is in seconds, so a value of 30 gives 30_000 ms for the timer and for the
        // delay below.
        val sessionTimeout = scanConfig.getDoLimitValue() * 1_000L
        timer.value = sessionTimeout
        pollJob = launch {
            runSessionBody()
        }
        // This job stops the sensor once the session time has passed, unless stop cancels the job
        // first.
        timeoutJob = launch {
            delay(scanConfig.getDoLimitValue() * 1_000L)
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
        // getIntLimitValue is set.
        if (counter != null && !counter.isLimitReached()) {
            resultCallback?.invoke(event)
            counter.increment()
        }
    }
    //endregion

    //region suspending functions
    internal suspend fun runSessionBody() {
        // The mutex serialises runSessionBody calls launched from start, onRequest and release, so
        // that the counter check and recordStep in notifyProgress never interleave.
        channel.withLock {
            sessionHandle?.let { notifyProgress(it.nextFrame()) }
        }
    }
    //endregion
}
