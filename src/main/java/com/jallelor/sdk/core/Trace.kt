/*
 * Only record advances count, and only while enabled; turning tracing off stops counting but never
 * sets count back to zero.
 */
package com.jallelor.sdk.core

/**
 * Counts the frames a capture session handles while tracing is on (off by default).
 */
class Trace {
    var isEnabled: Boolean = false
        private set
    var count: Int = 0
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun record() {
        if (isEnabled) count++
    }
}
