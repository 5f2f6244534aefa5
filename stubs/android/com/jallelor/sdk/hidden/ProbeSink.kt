package com.jallelor.sdk.hidden

import com.jallelor.sdk.core.ProbeKey
import java.util.concurrent.CopyOnWriteArrayList

/**
 * STAND-IN for the SDK's probe class, which the real build loads from an encrypted part of the
 * package that is not in the tree (see core.ReflectionCache). Its static `do(ProbeKey)` only records
 * the keys reported, in order; it sends nothing anywhere and decides nothing.
 */
object ProbeSink {
    @JvmField
    val reported: MutableList<ProbeKey> = CopyOnWriteArrayList()

    @JvmStatic
    fun `do`(key: ProbeKey) {
        reported.add(key)
    }
}
