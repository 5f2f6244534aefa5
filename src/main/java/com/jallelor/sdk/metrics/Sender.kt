/*
 * Declares a contract only. reset is a plain call, while send suspends, so figures can be sent
 * only from a coroutine.
 */
package com.jallelor.sdk.metrics

import com.jallelor.sdk.utils.Payload

/**
 * Where an encoding run reports its frame timing: reset when a run starts, then one figure set
 * (min, max, mean seconds from a frame's queueing to its encoded output, and the sample count)
 * after each encoded frame.
 */
interface Sender {
    fun reset()

    suspend fun send(payload: Payload)
}
