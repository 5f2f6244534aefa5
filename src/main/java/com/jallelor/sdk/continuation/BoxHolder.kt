/*
 * Creates one Box of an AtomicCounter when the holder is built and returns that same instance from
 * box, which goes through dispatch.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.components.BoxSupplier
import com.jallelor.sdk.state.AtomicCounter
import com.jallelor.sdk.state.Box

class BoxHolder : BoxSupplier {
    private val counterBox: Box<AtomicCounter> = Box(AtomicCounter())

    @Suppress("UNCHECKED_CAST")
    override val box: Box<AtomicCounter>
        get() = dispatch(arrayOf<Any?>(this), 541062268, -541062268, System.identityHashCode(this)) as Box<AtomicCounter>

    companion object {
        // Only the BoxHolder at index 0 is read; code, mask and hash are ignored.
        @JvmStatic
        fun dispatch(args: Array<Any?>, code: Int, mask: Int, hash: Int): Any? = (args[0] as BoxHolder).counterBox
    }
}
