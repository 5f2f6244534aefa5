/*
 * Turns a ScanConfig into a Feedback by building an Invoker from the Long returned by
 * ClockHolder.invokeHiddenMethod, a SensorRegistry built from the config's int and new limit
 * values, and a new ListSampleBuffer; transform reaches createToken through invokeHiddenMethod.
 */
package com.jallelor.sdk.transform

import com.jallelor.sdk.config.ListSampleBuffer
import com.jallelor.sdk.config.Invoker
import com.jallelor.sdk.config.ScanConfig
import com.jallelor.sdk.config.SensorRegistry
import com.jallelor.sdk.config.Feedback
import com.jallelor.sdk.utils.ClockHolder

internal class TokenFactory : Transformer {
    override fun transform(config: ScanConfig): Feedback {
        // The cast holds because createToken always returns a Invoker, whatever the config.
        return invokeHiddenMethod(arrayOf<Any?>(this, config), -227507704, 227507704, System.identityHashCode(this)) as Feedback
    }

    companion object {
        // Counters mixed on every call; the parity check below never fails in practice
        private var opaqueState: Int = 1
        private var opaqueSeed: Int = 0

        private fun createToken(args: Array<Any?>): Any {
            val `this` = args[0] as TokenFactory
            val config = args[1] as ScanConfig
            val clock = ClockHolder.INSTANCE
            val fe = Invoker(
                ClockHolder.invokeHiddenMethod(arrayOf<Any?>(clock), -1306211159, 1306211161, System.identityHashCode(clock)) as Long,
                SensorRegistry(config.getIntLimitValue(), config.getNewLimitValue()),
                ListSampleBuffer()
            )
            val seed = opaqueSeed
            val low = seed and 0x29
            // opaqueSeed is never assigned in this class, so seed stays 0 and sum is always 0 +
            // 0x29 = 41, which sets opaqueState to 41.
            val sum = low - (seed xor 0x29 or low).inv() - 1
            opaqueState = sum % 128
            // Since 41 is odd, this branch does not throw and the Invoker is returned.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
            return fe
        }

        @JvmStatic
        fun invokeHiddenMethod(args: Array<Any?>, methodKey: Int, checkKey: Int, identityHash: Int): Any? {
            return createToken(args)
        }
    }
}
