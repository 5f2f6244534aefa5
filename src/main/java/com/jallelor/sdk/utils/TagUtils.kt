/*
 * Returns log tags for callers that pass arguments as an array and pick the step by two summed
 * ints.
 */
package com.jallelor.sdk.utils

/**
 * Log tags reached through a dispatch table. The one step the callers use (keys summing to 0)
 * returns the tag of args[0], as [LogTags.tagOf] does.
 */
object TagUtils {
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, salt: Int, extra: Int): Any? =
        when (key + salt) {
            // A null args[0] throws NullPointerException here.
            0 -> LogTags.tagOf(args[0]!!)
            else -> throw IllegalArgumentException("unknown step")
        }
}
