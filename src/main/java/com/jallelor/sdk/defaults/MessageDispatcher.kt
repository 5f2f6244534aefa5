/*
 * Routes each SessionResult to the handler registered for its runtime class and throws when none
 * is found.
 */
package com.jallelor.sdk.defaults

import com.jallelor.sdk.SessionResult
import kotlin.reflect.KClass

class MessageDispatcher(
    val handlers: HashMap<KClass<out SessionResult>, (SessionResult) -> Unit>
) {
    fun onMessage(value: SessionResult) {
        if (value is SessionResult.EmptyValue) throw Exception("Received unknown message")
        // The lookup uses the exact class, so a subclass needs its own entry.
        val handler: ((SessionResult) -> Unit)? = handlers[value::class]
        if (handler != null) {
            return handler(value)
        }
        throw Exception("Received unknown message")
    }
}
