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
}
