/*
 * Three accessors only: the primary and secondary TimerState holders and one TimedFlag.
 */
package com.jallelor.sdk.provider

import com.jallelor.sdk.state.TimedFlag
import com.jallelor.sdk.state.TimerState

/**
 * Holds a session's two timers and its frame flag.
 */
interface ChannelProvider {
    fun primaryHolder(): TimerState
    fun secondaryHolder(): TimerState
    fun frameHolder(): TimedFlag
}
