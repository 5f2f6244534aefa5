/*
 * Implements ChannelProvider with two separate TimerState objects and one TimedFlag, each built
 * once per instance and returned by its matching getter.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.provider.ChannelProvider
import com.jallelor.sdk.state.TimedFlag
import com.jallelor.sdk.state.TimerState

class ChannelHolder: ChannelProvider {
    /**
     * Primary and secondary are distinct objects that do not share state.
     */
    private val primaryHolder = TimerState()
    private val secondaryHolder = TimerState()
    private val frameHolder = TimedFlag()
    override fun primaryHolder(): TimerState {
        return primaryHolder
    }
    override fun secondaryHolder(): TimerState {
        return secondaryHolder
    }
    override fun frameHolder(): TimedFlag {
        return frameHolder
    }
}
