package com.jallelor.sdk.hidden

import com.jallelor.sdk.core.ProbeKey
import java.util.concurrent.ConcurrentHashMap

/**
 * STAND-IN for the SDK's probe class, which the real build loads from an encrypted part of the
 * package that is not in the tree (see core.ReflectionCache). Its static `do(ProbeKey)` only counts
 * the keys reported (the camera reports some on every frame, so nothing grows with the frames);
 * it sends nothing anywhere and decides nothing.
 */
object ProbeSink {
    @JvmField
    val reported: MutableMap<ProbeKey, Int> = ConcurrentHashMap()

    @JvmStatic
    fun `do`(key: ProbeKey) {
        reported.merge(key, 1, Int::plus)
    }
}
