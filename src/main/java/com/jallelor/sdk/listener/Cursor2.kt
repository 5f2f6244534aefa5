/*
 * One suspending method takes each Payload; callers can only read scale.
 */
package com.jallelor.sdk.listener

import com.jallelor.sdk.utils.Payload

/**
 * Takes the timing figures of a session's timer and gives back its current scale (TrackerCursor).
 */
interface Cursor2 {
    suspend fun collect(value: Payload)

    val scale: Float
}
