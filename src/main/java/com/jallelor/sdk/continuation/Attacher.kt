/*
 * Passes a hold checkpoint on to a box owned by the tracker: attach wraps itself and the data in
 * an array for dispatch, and attachTo finds the owner's CharData, takes the hold box from its
 * checkpoints and hands the box and the data to Box.dispatch.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.callbacks.Attachable
import com.jallelor.sdk.components.CharData
import com.jallelor.sdk.state.Box
import com.jallelor.sdk.state.HoldCheckpointData

class Attacher(private val owner: PerformanceTracker) : Attachable {
    override fun attach(holdCheckpointData: HoldCheckpointData) {
        dispatch(arrayOf<Any?>(this, holdCheckpointData), 1588413200, -1588413200, System.identityHashCode(this))
    }

    companion object {
        private fun attachTo(args: Array<Any?>): Any? {
            val attacher = args[0] as Attacher
            val holdCheckpointData = args[1] as HoldCheckpointData
            val ownerArgs = arrayOfNulls<Any>(1)
            ownerArgs[0] = attacher.owner
            val box = (PerformanceTracker.dispatch(ownerArgs, -1139404477, 1139404480,
                    System.identityHashCode(attacher.owner)) as CharData).checkpoints().holdBox()
            Box.dispatch(arrayOf<Any?>(box, holdCheckpointData), -14049294, 14049294, System.identityHashCode(box))
            return null
        }

        /**
         * Code, mask and hash are never read, so every call runs attachTo, which needs the
         * Attacher at index 0 and the HoldCheckpointData at index 1 or its casts throw.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, code: Int, mask: Int, hash: Int): Any? = attachTo(args)
    }
}
