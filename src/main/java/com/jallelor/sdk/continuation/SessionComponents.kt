/*
 * Implements SessionComponentsProvider by building two state flows, an ActiveFlag, a TimedFlag and
 * a HitCounter once per instance. Each getter returns its own field, so all callers sharing this
 * holder read and change the same state.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.provider.SessionComponentsProvider
import com.jallelor.sdk.state.ActiveFlag
import com.jallelor.sdk.state.HitCounter
import com.jallelor.sdk.state.TimedFlag
import com.jallelor.sdk.utils.Payload
import com.jallelor.sdk.utils.AnyMutableStateFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SessionComponents: SessionComponentsProvider {
    /**
     * Two separate channels, each seeded with its own Payload.initial() value; changes on
     * one are not seen on the other.
     */
    private val primaryChannel: AnyMutableStateFlow = MutableStateFlow(Payload.initial())
    private val secondaryChannel: AnyMutableStateFlow = MutableStateFlow(Payload.initial())
    private val sessionConfig = ActiveFlag()
    private val frameBuffer = TimedFlag()
    private val byteBuffer = HitCounter()
    /**
     * Returns the same flow on every call, so collectors see values set by any other holder of
     * this instance.
     */
    override fun primaryChannel(): AnyMutableStateFlow {
        return primaryChannel
    }

    override fun secondaryChannel(): AnyMutableStateFlow {
        return secondaryChannel
    }

    override fun sessionConfig(): ActiveFlag {
        return sessionConfig
    }

    override fun frameBuffer(): TimedFlag {
        return frameBuffer
    }

    override fun byteBuffer(): HitCounter {
        return byteBuffer
    }
}
