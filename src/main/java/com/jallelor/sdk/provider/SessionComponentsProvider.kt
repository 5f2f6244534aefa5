/*
 * Five accessors only, and their names differ from what they return: sessionConfig gives the
 * ActiveFlag, frameBuffer the TimedFlag and byteBuffer the HitCounter.
 */
package com.jallelor.sdk.provider

import com.jallelor.sdk.state.ActiveFlag
import com.jallelor.sdk.state.HitCounter
import com.jallelor.sdk.state.TimedFlag
import com.jallelor.sdk.utils.AnyMutableStateFlow

/**
 * Holds a session's two channels, its active flag, its timed frame flag and its hit counter.
 */
interface SessionComponentsProvider {
    fun primaryChannel(): AnyMutableStateFlow
    fun secondaryChannel(): AnyMutableStateFlow
    fun sessionConfig(): ActiveFlag
    fun frameBuffer(): TimedFlag
    fun byteBuffer(): HitCounter
}
