/*
 * Batches sensor events into time windows and keeps a bounded history of finished windows.
 * handleSample stores the latest event and a count for each kind. When an event arrives more than
 * samplingPeriod after the window's first event, the window becomes a SensorSample appended to a
 * history capped at sampleLimit. collectSamples drains that history up to a cutoff timestamp. Both
 * methods hold the same Mutex while they read or change state. startSampling must run first,
 * because handleSample ignores events while samplingPeriod is zero.
 */
package com.jallelor.sdk.float_

import kotlinx.coroutines.sync.Mutex
import com.jallelor.sdk.crop.SampleReceiver
import com.jallelor.sdk.crop.SensorController
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import com.jallelor.sdk.utils.AnyMutableStateFlow
import com.jallelor.sdk.utils.AnyFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Groups incoming sensor events into time windows and keeps a bounded history of the resulting samples.
 */
class SensorSampler2 private constructor(
    private val controller: SensorController,
    internal val dataSource: AnyFlow,
    private val timer: AnyMutableStateFlow,
    context: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(context), SampleReceiver {
    private var sampleCounter = 0
    private var samplingPeriod: Long = 0
    private var windowStart: Long = 0
    private var lastTimestamp: Long = 0
    private var rateFactor = 5
    /**
     * Latest event seen for each kind in the open window; a later event of the same kind
     * overwrites the earlier one.
     */
    private var pendingSamples = mutableMapOf<Int, SensorEvent2>()
    /**
     * Number of events received for each kind in the open window.
     */
    private var sampleIndexMap = mutableMapOf<Int, Int>()
    private var samplingJob: Job? = null
    private var sampleLimit: Int? = null
    private val channel: Mutex = Mutex()
    private val samples = mutableListOf<SensorSample>()

    override suspend fun collectSamples(period: Long): List<SensorSample> {
        val sender = channel as Mutex
        sender.lock()
        try {
            // Find the last index where timestamp < period
            val lastIndex = samples.indexOfLast { it.timestamp < period }

            if (lastIndex == -1) {
                return emptyList()
            }

            // Calculate where to start (ensuring we don't go below 0) and end
            val startIndex = maxOf(0, lastIndex - rateFactor)
            val subList = samples.subList(startIndex, lastIndex + 1).toList()

            // Drop everything up to and including the last matching sample
            repeat(lastIndex + 1) {
                samples.removeAt(0)
            }

            return subList
        } finally {
            sender.unlock(null)
        }
    }

    override fun startSampling(period: Long, rateFactor: Int) {
        ArgUtils.tag(this)
        samplingPeriod = period
        (timer as MutableStateFlow<Any?>).value = period * 500
        this.rateFactor = rateFactor
        // History capacity scales with the rate factor, e.g. rateFactor 5 keeps at most 50
        // samples.
        sampleLimit = rateFactor * 10
        samplingJob = this.launch(block = SamplingLoop(this, null))
    }

    suspend fun handleSample(sample: SensorEvent2) {
        if (samplingPeriod == 0L) return
        val sender = channel as Mutex
        sender.lock()
        try {
            if (windowStart != 0L) {
                val timestamp = sample.timestamp
                // The window closes only when the gap strictly exceeds the period; the triggering
                // event then opens the next window below, since windowStart is reset to zero.
                if (timestamp - windowStart > samplingPeriod) {
                    val sensorSample = SensorSample(
                        ++sampleCounter,
                        windowStart,
                        lastTimestamp,
                        pendingSamples.toMap(),
                        sampleIndexMap.toMap()
                    )
                    // Tag and message are evaluated but not emitted
                    ArgUtils.tag(this)
                    "SensorSampling: Sample = $sensorSample"
                    sampleIndexMap = mutableMapOf()
                    samples.add(sensorSample)
                    // Evicts the oldest sample once the history grows past sampleLimit.
                    if (samples.size > (sampleLimit ?: 0)) samples.removeAt(0)
                    pendingSamples = mutableMapOf()
                    windowStart = 0
                }
            }
            // Zero marks that no window is open, so this event's timestamp becomes the new window
            // start.
            if (windowStart == 0L) windowStart = sample.timestamp
            lastTimestamp = sample.timestamp
            pendingSamples[sample.kind] = sample
            sampleIndexMap[sample.kind] = (sampleIndexMap[sample.kind] ?: 0) + 1
        } finally {
            sender.unlock(null)
        }
    }

    override fun doStop() {
        ArgUtils.tag(this)
        controller.stop()
        super.doStop()
    }
}
