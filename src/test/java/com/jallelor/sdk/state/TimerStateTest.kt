/*
 * Drives one TimerState through begin, reset, begin and begin again, checking isStarted and
 * elapsedMillis after each step.
 */
package com.jallelor.sdk.state

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The capture tracker's interval timer (ChannelProvider's primary/secondary holders): a begin
 * before the first reset is ignored; after a reset the first begin starts the interval, and a
 * repeated begin keeps that first time.
 */
class TimerStateTest {
    @Test
    fun beginCountsOnlyAfterResetAndOnlyOnce() {
        val timer = TimerState()
        timer.begin()
        assertFalse(timer.isStarted())

        timer.reset()
        timer.begin()
        assertTrue(timer.isStarted())
        val elapsed = timer.elapsedMillis()
        assertTrue(elapsed >= 0)
        Thread.sleep(20)
        timer.begin()
        // The value is equal despite the 20 ms sleep: elapsedMillis does not grow on its own, and
        // the second begin did not move the recorded start.
        assertEquals(elapsed, timer.elapsedMillis())
    }
}
