/*
 * The suspending end calls must run inside a coroutine, while begin and cancel can be called from
 * ordinary code.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.core.exception.JalleLorException

/**
 * A running capture session as its owner drives it: start it, cancel it, and end it as canceled
 * or failed (publishing the matching state), or wait for its result.
 */
interface Dispatchable {
    fun begin()

    fun cancel()

    suspend fun emitCanceled(canceler: Canceler)

    suspend fun emitError(e: JalleLorException)

    suspend fun awaitResult(canceler: Canceler)
}
