/*
 * Creates a new SessionStateStore whose flow starts at JalleLorState.Connecting. Every entry point
 * goes through dispatch, whose selector works out to key + offset. A sum of 1 builds the store;
 * any other sum detours through buildFloatResult, which calls dispatch again with a pair summing
 * to 1.
 */
package com.jallelor.sdk.constant

import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.float_.SessionStateStore
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.MutableStateFlow

// Lambda that yields a SessionStateStore starting in the Connecting state.
internal object ConnectingFloatLambda : Lambda<SessionStateStore>(0), () -> SessionStateStore {
    // The key expression selects which entry point runs.
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, offset: Int, hash: Int): Any? {
        val invertedKey = key.inv()
        val invertedHash = hash.inv()
        // The bitwise terms cancel to 564 * (key - offset), so the selector is key + offset with
        // Int wraparound and hash never affects it; for getFloatResult, -1006378856 + 1006378857 =
        // 1.
        val selector = ((key or offset).inv() or (invertedKey or invertedHash).inv()) * 564 +
            ((hash or (invertedKey or offset)).inv() * 1128 +
                (((offset.inv() or invertedHash).inv() or invertedKey or (offset or hash).inv()) * -564 +
                    (offset * 565 + key * -563)))
        return if (selector != 1) {
            buildFloatResult(args)
        } else {
            val lambda = args[0] as ConnectingFloatLambda
            // Each call allocates a fresh store and flow, so no state is shared between results.
            val result = SessionStateStore(MutableStateFlow<Any?>(JalleLorState.Connecting))
            System.identityHashCode(lambda)
            System.identityHashCode(lambda)
            result
        }
    }

    private fun buildFloatResult(args: Array<Any?>): SessionStateStore {
        val lambda = args[0] as ConnectingFloatLambda
        return dispatch(arrayOf<Any?>(lambda), -1006378856, 1006378857, System.identityHashCode(lambda)) as SessionStateStore
    }

    fun getFloatResult(): SessionStateStore = dispatch(
        arrayOf<Any?>(this),
        -1006378856, 1006378857, System.identityHashCode(this)
    ) as SessionStateStore

    /**
     * 1105254008 + -1105254008 = 0, so invoke takes one detour through buildFloatResult before the
     * store is built.
     */
    override fun invoke(): SessionStateStore =
        dispatch(
            arrayOf<Any?>(this),
            1105254008, -1105254008, System.identityHashCode(this)
        ) as SessionStateStore
}
