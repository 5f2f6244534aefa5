/*
 * Closing reaches the owner's lifecycle close target: close sends itself to dispatch, and
 * closeStep casts the owner's dispatch result to CharData, takes lifecycle().closeTarget() and
 * passes it to Finalizer.dispatch.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.callbacks.Finisher
import com.jallelor.sdk.components.CharData
import com.jallelor.sdk.state.Finalizer

class Closer(private val owner: PerformanceTracker) : Finisher {
    override fun close() {
        dispatch(arrayOf<Any?>(this), -1704581403, 1704581403, System.identityHashCode(this))
    }

    companion object {
        private fun closeStep(args: Array<Any?>): Any? {
            val closer = args[0] as Closer
            val ownerArgs = arrayOfNulls<Any>(1)
            ownerArgs[0] = closer.owner
            val target = (PerformanceTracker.dispatch(ownerArgs, -1139404477, 1139404480,
                    System.identityHashCode(closer.owner)) as CharData).lifecycle().closeTarget()
            Finalizer.dispatch(arrayOf<Any?>(target), 1625623900, -1625623898, System.identityHashCode(target))
            return null
        }

        /**
         * Code, mask and hash are ignored, so each call runs closeStep, which expects the Closer
         * at index 0 and returns null.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, code: Int, mask: Int, hash: Int): Any? = closeStep(args)
    }
}
