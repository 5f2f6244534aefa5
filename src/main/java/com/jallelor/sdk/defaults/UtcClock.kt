package com.jallelor.sdk.defaults

import java.util.Calendar
import java.util.TimeZone

object UtcClock {
    /**
     * Epoch milliseconds, so the UTC zone does not change the returned value.
     */
    private fun utcTimeMillis() = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis

    @JvmStatic
    val nowMillis: Long get() = utcTimeMillis()

    // Entry the Java callers reach the clock through; the selector arguments pick the one answer.
    @JvmStatic
    fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? = nowMillis
}
