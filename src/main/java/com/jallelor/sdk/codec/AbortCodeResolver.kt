/*
 * Resolves a Payload to a name: a Payload.Label gives ErrorType.CLIENT_ABORT's number as a decimal
 * string, any other payload gives null, and each call also advances the shared companion counters.
 */
package com.jallelor.sdk.codec

import com.jallelor.sdk.network.model.proto.EnvelopeOuterClass.ErrorType
import com.jallelor.sdk.result.Payload

class AbortCodeResolver : NameResolver {
    override fun resolve(payload: Payload): String? {
        return invokeHiddenMethod(arrayOf<Any?>(this, payload), -347225320, 347225320, System.identityHashCode(this)) as String?
    }

    companion object {
        // Counters mixed on every call; the parity check below never fails in practice
        private var opaqueState: Int = 1
        private var opaqueSeed: Int = 0

        private fun resolveAbortCode(args: Array<Any?>): Any? {
            val `this` = args[0] as AbortCodeResolver
            val payload = args[1] as Payload
            val state = opaqueState
            val low = state and 0x21
            // Reduces to (opaqueState + 33) % 128, e.g. state 1 gives 34.
            opaqueSeed = (low - (state xor 0x21 or low).inv() - 1) % 128
            if (payload is Payload.Label) {
                val labelState = opaqueState
                val labelLow = labelState and 0x61
                val labelHigh = labelState xor 0x61 or labelLow
                opaqueSeed = ((labelLow and labelHigh) + (labelHigh or labelLow)) % 128
                val code = ErrorType.CLIENT_ABORT.number.toString()
                // In the Label branch the seed is (state + 97) % 128 and the new state is (seed +
                // 99) % 128, so state 1 becomes 98 then 69, which is still odd.
                opaqueState = (opaqueSeed + 99) % 128
                return code
            }
            val seed = opaqueSeed
            val mixed = seed and 0x77.inv() or (seed.inv() and 0x77)
            val doubled = -(-((seed and 0x77) shl 1))
            val sum = (mixed and doubled) + (doubled or mixed)
            opaqueState = sum % 128
            // sum equals seed + 119, and seed is state + 33 where state starts odd and keeps its
            // parity through both branches, so sum stays odd, e.g. seed 34 gives 153 and state 25.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun invokeHiddenMethod(args: Array<Any?>, methodKey: Int, checkKey: Int, identityHash: Int): Any? {
            return resolveAbortCode(args)
        }
    }
}
