/*
 * Static wrappers over android.util.Log: d, i and w keep their levels, log writes at verbose, and
 * every entry turns a null message into empty text.
 */
package com.jallelor.sdk.logging

import android.util.Log

/**
 * The SDK's log: each call writes one line to the Android log under the caller's tag.
 */
object IPLog {
    @JvmStatic
    fun d(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }

    @JvmStatic
    fun i(tag: String, message: String?) {
        Log.i(tag, message ?: "")
    }

    @JvmStatic
    fun w(tag: String, message: String?) {
        Log.w(tag, message ?: "")
    }

    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.v(tag, message ?: "")
    }

    // Entry the Java callers reach the log through: args holds the tag and the message.
    @JvmStatic
    fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
        // Reads only args[0] as the tag and args[1] as the message, ignoring the three ints. It
        // logs at warning level and always returns null.
        Log.w(args[0] as String, (args[1] as String?) ?: "")
        return null
    }
}
