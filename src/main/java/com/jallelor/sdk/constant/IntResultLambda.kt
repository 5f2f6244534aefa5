/*
 * Fetches a ServiceConfig through two chained Dispatcher.dispatch calls. The first call's result
 * is cast to Dispatcher and passed as the only element of the second call's argument array. That
 * second result is cast to ServiceConfig. The selector in dispatch works out to key + offset: any
 * sum other than 1 runs buildIntResult, and a sum of 1 re-enters dispatch with a pair summing to
 * 0.
 */
package com.jallelor.sdk.constant

import com.jallelor.sdk.core.Dispatcher
import com.jallelor.sdk.config.ServiceConfig
import kotlin.jvm.internal.Lambda

// Lambda that yields the ServiceConfig obtained through the Dispatcher.
internal object IntResultLambda : Lambda<ServiceConfig>(0), () -> ServiceConfig {
    // The key expression selects which entry point runs.
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, offset: Int, hash: Int): Any? {
        val keyOnlyBits = (key.inv() or offset).inv()
        // The bitwise terms cancel to 70 * (offset - key), leaving key + offset with hash unused;
        // getIntResult gives -1893457527 + 1893457527 = 0.
        val selector = ((key or hash).inv() or ((offset.inv() or key).inv() or keyOnlyBits)) * 70 +
            ((key or offset or hash).inv() * 70 +
                (((offset or hash).inv() or keyOnlyBits) * -140 + (offset * -69 + key * 71)))
        return if (selector != 1) buildIntResult(args) else forwardIntResult(args)
    }

    /**
     * The args array is never read, so both entry points end in the same two Dispatcher calls.
     */
    private fun buildIntResult(args: Array<Any?>): ServiceConfig {
        val objects = arrayOfNulls<Any>(1)
        val dispatcher = Dispatcher.dispatch(
            arrayOf<Any?>(),
            488943681,
            -488943679 - 1,
            System.currentTimeMillis().toInt(),
        ) as Dispatcher
        objects[0] = dispatcher
        return Dispatcher.dispatch(
            objects,
            1341143987,
            -1341143984 - 1,
            System.identityHashCode(dispatcher),
        ) as ServiceConfig
    }

    private fun forwardIntResult(args: Array<Any?>): ServiceConfig {
        val lambda = args[0] as IntResultLambda
        return dispatch(arrayOf<Any?>(lambda), -1893457527, 1893457527, System.identityHashCode(lambda)) as ServiceConfig
    }

    fun getIntResult(): ServiceConfig =
        dispatch(arrayOf<Any?>(this), -1893457527, 1893457527, System.identityHashCode(this)) as ServiceConfig

    /**
     * 319304870 + -319304869 = 1, so invoke passes through forwardIntResult first.
     */
    override fun invoke(): ServiceConfig =
        dispatch(arrayOf<Any?>(this), 319304870, -319304869, System.identityHashCode(this)) as ServiceConfig
}
