/*
 * Implements DoProvider by exposing two private backing objects, a state flow seeded from
 * Payload.dispatch and an ActiveFlag, through getters that send every read through the companion's
 * dispatch. Each getter passes itself plus a selector pair whose sum picks the reader; the noise
 * argument does not change the choice. Both readers also advance two counters kept in the
 * companion, so the counters are shared by every instance and each read depends on the reads
 * before it.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.provider.DoProvider
import com.jallelor.sdk.state.ActiveFlag
import com.jallelor.sdk.utils.Payload
import kotlinx.coroutines.flow.MutableStateFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow

class EngineTrackerProvider : DoProvider {
    /**
     * The seed comes from Payload.dispatch, with the current time as its last argument, and is
     * cast to Payload.
     */
    private val engineBacking: AnyMutableStateFlow = MutableStateFlow<Any?>(
        Payload.dispatch(arrayOf<Any?>(), 1733233458, -1733233458, System.currentTimeMillis().toInt()) as Payload
    )
    private val trackerBacking: ActiveFlag = ActiveFlag()
    override val engine: AnyMutableStateFlow
        get() = dispatch(arrayOf<Any?>(this), -455509388, 455509389, System.identityHashCode(this)) as AnyMutableStateFlow
    override val tracker: ActiveFlag
        get() = dispatch(arrayOf<Any?>(this), -2055279439, 2055279439, System.identityHashCode(this)) as ActiveFlag

    companion object {
        private var primaryCounter = 1
        private var secondaryCounter = 0

        // Picks the engine or the tracker accessor from the selector arithmetic.
        @JvmStatic
        fun dispatch(
            args: Array<Any?>,
            left: Int,
            right: Int,
            noise: Int
        ): Any {
            val notLeft = left.inv()
            val notNoise = noise.inv()
            // The bitwise terms reduce to left + right. The engine pair -455509388, 455509389 sums
            // to 1 and reads the engine, while the tracker pair sums to 0 and reads the tracker.
            return if (
                ((left or right).inv() or (notLeft or notNoise).inv()) * 564 +
                    ((noise or (notLeft or right)).inv() * 1128 +
                        (((right.inv() or notNoise).inv() or notLeft or (right or noise).inv()) * -564 +
                            (right * 565 + left * -563)))
                != 1
            ) {
                readTracker(args)
            } else {
                readEngine(args)
            }
        }

        private fun readEngine(os: Array<Any?>): Any {
            val provider = os[0] as EngineTrackerProvider
            val current = secondaryCounter
            // mixed is (current + 35) % 128 and step is mixed + 39. From secondaryCounter 0 this
            // gives 35, then step 74 is even, so the flow is returned.
            val mixed = ((current and 35.inv() or (current.inv() and 35)) + ((current and 35) shl 1)) % 128
            primaryCounter = mixed
            val timer2 = provider.engineBacking
            val step = ((mixed or 40) shl 1) - (mixed xor 40) - 1
            secondaryCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return timer2
        }

        private fun readTracker(os: Array<Any?>): Any {
            val provider = os[0] as EngineTrackerProvider
            val current = primaryCounter
            // doubled, negated and mixed together give primaryCounter + 69. From the start value 1
            // that is 70, then step 171 is odd, and primaryCounter becomes 43.
            val doubled = ((current xor 69) or (current and 69)) shl 1
            val negated = -((current.inv() and 69) or (current and 69.inv()))
            val mixed = ((doubled or negated) shl 1) - (negated xor doubled)
            val reduced = mixed % 128
            secondaryCounter = reduced
            val parity = mixed % 2
            val activeFlag = provider.trackerBacking
            if (parity != 0) {
                throw NullPointerException()
            }
            val step = ((reduced or 101) shl 1) - ((reduced.inv() and 101) or (reduced and 101.inv()))
            primaryCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return activeFlag
        }
    }
}
