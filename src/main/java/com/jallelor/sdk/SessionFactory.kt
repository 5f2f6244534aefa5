/*
 * Keeps the current session and a callback flag in volatile fields, plus a state flow that starts
 * at null, and exposes them through getters and an integer-keyed dispatch. dispatch picks its
 * result from key plus salt alone.
 */
package com.jallelor.sdk

import com.jallelor.sdk.volatile_.SessionScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The SDK's holder of the running capture session. Its callers read the session (getSession, and
 * the dispatch step currentSession), whether the session reports to a callback, and the flow the
 * new token session publishes its state on.
 */
object SessionFactory {
    // Set by whatever starts a capture; nothing in this tree does.
    @Volatile
    private var session: SessionScope? = null

    @Volatile
    private var callback: Boolean = false

    // The state flow a new token session publishes its state on (dispatch step 2).
    private val sessionState = MutableStateFlow<Any?>(null)

    @JvmStatic
    fun getSession(): SessionScope? = session

    @JvmStatic
    fun isCallback(): Boolean = callback

    /** Step 1 of the table: the current session, or null. */
    @JvmStatic
    fun currentSession(args: Array<Any?>, key: Int, salt: Int, extra: Int): Any? = dispatch(args, key, salt, extra)

    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, salt: Int, extra: Int): Any? =
        when (key + salt) {
            1 -> session
            2 -> sessionState
            else -> throw IllegalArgumentException("unknown step")
        }
}
