/*
 * Exposes a session's token, id, state and whether it is running as read-only properties, with
 * cancel as its only action.
 */
package com.jallelor.sdk

import java.util.UUID

/**
 * A capture session as the SDK hands it to the app: its token, its current state, a random id,
 * whether it is still running, and a way to cancel it. TokenSession is the SDK's implementation.
 */
interface JalleLorSession {
    val state: JalleLorState
    val token: String
    val uuid: UUID
    val isActive: Boolean

    fun cancel()
}
