/*
 * Keeps one MutableStateFlow of Payload, seeded at construction with what Payload.dispatch returns
 * for an empty argument array, and exposes that same flow as source.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.components.ElseProvider
import com.jallelor.sdk.utils.Payload

import kotlinx.coroutines.flow.MutableStateFlow

class SourceHolder : ElseProvider {
    /**
     * toInt keeps only the low 32 bits of the millisecond time passed as the hash argument.
     */
    private val state: MutableStateFlow<Payload> = MutableStateFlow(Payload.dispatch(arrayOf<Any?>(), 1733233458, -1733233458,
            System.currentTimeMillis().toInt()) as Payload)

    @Suppress("UNCHECKED_CAST")
    override val source: MutableStateFlow<Payload>
        get() = dispatch(arrayOf<Any?>(this), -690661415, 690661415, System.identityHashCode(this)) as MutableStateFlow<Payload>

    companion object {
        private fun currentSource(args: Array<Any?>): Any? = (args[0] as SourceHolder).state

        @JvmStatic
        fun dispatch(args: Array<Any?>, code: Int, mask: Int, hash: Int): Any? = currentSource(args)
    }
}
