package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.engine.CaptureController
import com.jallelor.sdk.engine.state.CompletionState
import com.jallelor.sdk.engine.state.ProgressState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow as H_2

class CaptureSession(
    private val eventFlow: H_2<CompletionState>,
    private val dataFlow: H_2<ProgressState>,
    private val controller: CaptureController,
    private val revision: Int,
) : FrameProcessor2() {

    companion object {
        // Control-flow guard counters: updated on every call, odd/even results pick the branch.
        private var guardSeed = 0
        private var guardMirror = 0
    }

    /**
     * Suspends or returns the dispatch result directly; the frame and continuation are passed on
     * in one array.
     */
    private suspend fun emitFrame(source: CameraFrameSource): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val base = guardSeed
            val low = base and 0x71
            val mixed = base xor 0x71 or low
            // Works out to guardSeed + 0x71; for example, a seed of 0 gives 113, which is odd and
            // selects the branch below.
            val step = ((low or mixed) shl 1) - (mixed xor low)
            guardMirror = step % 128
            val result: Any?
            if (step % 2 == 0) {
                result = dispatch(arrayOf<Any?>(this, source, continuation), 1857738010, -1857738004, System.identityHashCode(this))
                52 / 0
            } else {
                result = dispatch(arrayOf<Any?>(this, source, continuation), 1857738010, -1857738004, System.identityHashCode(this))
            }
            val next = guardSeed + 89
            guardMirror = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            result
        }

    private suspend fun buildEmptyList(timestamp: Long, reset: Boolean): List<Any> {
        val base = guardSeed
        val low = base and 0x33
        val mixed = -(-(base xor 0x33 or low))
        // Works out to guardSeed + 0x33, kept within 0..127.
        guardMirror = ((low and mixed) + (low or mixed)) % 128
        // Clears the controller only when a reset is asked for; the returned list is empty either
        // way.
        if (reset) {
            val part = base and 0x19
            guardMirror = (part + (base xor 0x19 or part)) % 128
            controller.reset()
            guardSeed = (guardMirror + 27) % 128
        }
        val list = emptyList<Any>()
        val next = guardSeed + 1
        guardMirror = next % 128
        if (next % 2 == 0) {
            51 / 0
        }
        return list
    }

    private fun readRevision(): Int {
        val base = guardSeed
        val low = base and 0x53
        val mixed = base xor 0x53 or low
        // Works out to guardSeed + 0x53; for example, a seed of 10 gives 93.
        val step = (low and mixed) + (mixed or low)
        val next = step % 128
        guardMirror = next
        val parity = step % 2
        val value = revision
        if (parity == 0) {
            1 / 0
        }
        // Works out to next + 0x1f, so overall the seed moves by 114 modulo 128; for example, 93
        // becomes 124.
        guardSeed = ((next xor 0x1f) + ((next and 0x1f) shl 1)) % 128
        return value
    }

    private suspend fun collectSignals(progress: ScanSignal.Progress) {
        val base = guardMirror
        // Works out to guardMirror + 0x39; for example, a mirror of 8 gives 65.
        val step = ((base or 0x39) shl 1) - (base xor 0x39)
        guardSeed = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        // Progress is always emitted before the finished check, so observers see the last progress
        // value before Done.
        dataFlow.emit(
            ProgressState(
                ScanSignal.Progress.dispatch(arrayOf<Any?>(progress), 1738755046, -1738755040, System.identityHashCode(progress)) as Int,
                ScanSignal.Progress.dispatch(arrayOf<Any?>(progress), 1232217348, -1232217347, System.identityHashCode(progress)) as Float,
                ScanSignal.Progress.dispatch(arrayOf<Any?>(progress), -1746948363, 1746948368, System.identityHashCode(progress)) as Long,
            )
        )
        // Only a finished progress signal is forwarded as a completion event.
        if (!(ScanSignal.Progress.dispatch(arrayOf<Any?>(progress), -1079443024, 1079443024, System.identityHashCode(progress)) as Boolean)) {
            val seed = guardSeed
            val low = seed and 0x47
            guardMirror = (((seed xor 0x47 or low) shl 1) - ((-((seed or 0x47) and low.inv())).inv()) - 1) % 128
            return
        }
        System.identityHashCode(this)
        System.identityHashCode(this)
        eventFlow.emit(CompletionState.Done)
        val mirror = guardMirror
        val low = mirror and 0x11
        val high = -(-(mirror or 0x11))
        // Works out to guardMirror + 0x11, kept within 0..127.
        guardSeed = ((low and high) + (high or low)) % 128
    }
}
