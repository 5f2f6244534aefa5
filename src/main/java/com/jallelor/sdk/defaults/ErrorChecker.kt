/*
 * Decides whether a tagged session result counts as a timeout.
 */
package com.jallelor.sdk.defaults

import com.jallelor.sdk.SessionResult

object ErrorChecker {
    fun isTimeoutError(tagged: SessionResult.TaggedValue): Boolean {
        return checkError(tagged)
    }

    private fun checkError(tagged: SessionResult.TaggedValue): Boolean {
        // Only these two exact values return true.
        return (tagged.value == "user_timeout") || (tagged.value == "not_supported")
    }
}
